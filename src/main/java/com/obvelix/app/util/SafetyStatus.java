/*
 * Names five safety outcomes as lower snake case strings, from "safe" through "forbidden", exposed
 * as constants and as getters on the shared INSTANCE.
 */
package com.obvelix.app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * Safety status values.
 */
@StabilityInferred(parameters = 0)
public final class SafetyStatus {
    @NotNull
    public static final SafetyStatus INSTANCE = new SafetyStatus();
    public static final int STABILITY_VERSION = 0;

    /**
     * All five are compile-time constants, so their text is copied into calling classes and must
     * be matched exactly, case included.
     */
    @NotNull
    public static final String safe = "safe";
    @NotNull
    public static final String SAFE_BUT_NO_TOPIC = "safe_but_no_topic";
    @NotNull
    public static final String redline = "redline";
    @NotNull
    public static final String queryRewrite = "query_rewrite";
    @NotNull
    public static final String FORBIDDEN = "forbidden";

    /**
     * Static, unlike the other four getters, so it is called on the class.
     */
    @NotNull
    public static String getSafe() {
        return safe;
    }

    @NotNull
    public final String getSafeButNoTopic() {
        return SAFE_BUT_NO_TOPIC;
    }

    @NotNull
    public final String getRedline() {
        return redline;
    }

    @NotNull
    public final String getQueryRewrite() {
        return queryRewrite;
    }

    @NotNull
    public final String getForbidden() {
        return FORBIDDEN;
    }
}
