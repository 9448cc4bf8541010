/*
 * Holds one count limit, stored as the string "10000" rather than a number, readable directly or
 * through getMaxCount on INSTANCE.
 */
package com.obvelix.app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class LimitConfig {
    @NotNull
    public static final LimitConfig INSTANCE = new LimitConfig();
    public static final int STABILITY_VERSION = 0;
    @NotNull
    public static final String MAX_COUNT = "10000";

    @NotNull
    public final String getMaxCount() {
        return MAX_COUNT;
    }
}
