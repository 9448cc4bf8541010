package com.obvelix.app.util;

import com.obvelix.app.net.ApiConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Google client id configuration.
 */
public final class GoogleAuthConfig {
    /**
     * Both ids hold the same text, and only CLIENT_ID has a getter here.
     */
    @NotNull
    public static final String CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    @NotNull
    public static final String SERVER_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

    @NotNull
    public static final String getClientId() {
        // Result unused: every environment gets the same client id.
        ApiConfig.INSTANCE.isTestEnvironment();
        return CLIENT_ID;
    }
}
