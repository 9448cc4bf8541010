/*
 * Defines event key strings, each as a static field with a matching getter on the shared INSTANCE.
 * ReportConstants.eventMap takes twelve of these values as the targets of its source-to-event
 * lookup. The values mix three spellings (upper snake case, camel case and lower snake case), and
 * any comparison against them is case sensitive.
 */
package com.obvelix.app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * Report event keys.
 */
@StabilityInferred(parameters = 0)
public final class ReportEventKeys {
    @NotNull
    public static final ReportEventKeys INSTANCE = new ReportEventKeys();
    public static final int STABILITY_VERSION = 0;

    @NotNull
    public static final String SEARCH_INPUT;
    @NotNull
    public static final String FOLLOW_UP_INPUT;
    @NotNull
    public static final String extend;
    @NotNull
    public static final String TOPIC;
    @NotNull
    public static final String selectedText;
    @NotNull
    public static final String HOME_QUERY;
    @NotNull
    public static final String DETAIL_SPEECH;
    @NotNull
    public static final String HOME_SPEECH;
    @NotNull
    public static final String HOME_BANNER;
    @NotNull
    public static final String editQuery;
    @NotNull
    public static final String AI_REGEN;
    @NotNull
    public static final String AI_STOP_REGEN;
    @NotNull
    public static final String CHANNEL;
    @NotNull
    public static final String SEARCH_INPUT_TREND;
    @NotNull
    public static final String PUSH;
    @NotNull
    public static final String OUT_SHARE;
    @NotNull
    public static final String OUT_SHARE_MENU;
    @NotNull
    public static final String MY_SUBSCRIPTION;
    @NotNull
    public static final String FOLLOW_UP_INPUT_TREND;
    @NotNull
    public static final String FOLLOW_UP_INPUT_HISTORY;

    static {
        // These are set here instead of at the declarations, so they are read from this class at
        // run time rather than copied into callers. The first read of any of them runs this block.
        SEARCH_INPUT = "SEARCH_INPUT";
        FOLLOW_UP_INPUT = "FOLLOW_UP_INPUT";
        // extend, selectedText and editQuery keep camel case and hold exactly the same text as the
        // like-named TrackSourceKeys fields.
        extend = "extend";
        TOPIC = "TOPIC";
        selectedText = "selectedText";
        HOME_QUERY = "HOME_QUERY";
        DETAIL_SPEECH = "DETAIL_SPEECH";
        HOME_SPEECH = "HOME_SPEECH";
        HOME_BANNER = "HOME_BANNER";
        editQuery = "editQuery";
        AI_REGEN = "AI_REGEN";
        // The stored text is "AI_STOPREGEN", with no underscore between STOP and REGEN, and it
        // equals TrackSourceKeys.aiStopRegen exactly. Code that matches on it must use that
        // spelling.
        AI_STOP_REGEN = "AI_STOPREGEN";
        CHANNEL = "CHANNEL";
        SEARCH_INPUT_TREND = "SEARCH_INPUT_TREND";
        // From here down to MY_SUBSCRIPTION the values are lower case and equal the matching
        // TrackSourceKeys values, so eventMap maps those sources onto themselves.
        PUSH = "push";
        OUT_SHARE = "out_share";
        OUT_SHARE_MENU = "out_share_menu";
        MY_SUBSCRIPTION = "mysubscription";
        FOLLOW_UP_INPUT_TREND = "FOLLOW_UP_INPUT_TREND";
        FOLLOW_UP_INPUT_HISTORY = "FOLLOW_UP_INPUT_HISTORY";
    }

    @NotNull
    public final String getSearchInput() {
        return SEARCH_INPUT;
    }

    @NotNull
    public final String getFollowUpInput() {
        return FOLLOW_UP_INPUT;
    }

    @NotNull
    public final String getDetailSpeech() {
        return DETAIL_SPEECH;
    }

    @NotNull
    public final String getExtend() {
        return extend;
    }

    /**
     * Unlike the other getters, this one is static, so it is called on the class rather than on
     * INSTANCE.
     */
    @NotNull
    public static String getTopic() {
        return TOPIC;
    }

    @NotNull
    public final String getSelectedText() {
        return selectedText;
    }

    @NotNull
    public final String getHomeQuery() {
        return HOME_QUERY;
    }

    @NotNull
    public final String getHomeSpeech() {
        return HOME_SPEECH;
    }

    @NotNull
    public final String getHomeBanner() {
        return HOME_BANNER;
    }

    @NotNull
    public final String getEditQuery() {
        return editQuery;
    }

    @NotNull
    public final String getAiRegen() {
        return AI_REGEN;
    }

    @NotNull
    public final String getAiStopRegen() {
        return AI_STOP_REGEN;
    }

    @NotNull
    public final String getChannel() {
        return CHANNEL;
    }

    @NotNull
    public final String getSearchInputTrend() {
        return SEARCH_INPUT_TREND;
    }

    @NotNull
    public final String getPush() {
        return PUSH;
    }

    @NotNull
    public final String getOutShare() {
        return OUT_SHARE;
    }

    @NotNull
    public final String getOutShareMenu() {
        return OUT_SHARE_MENU;
    }

    @NotNull
    public final String getMySubscription() {
        return MY_SUBSCRIPTION;
    }

    @NotNull
    public final String getFollowUpInputTrend() {
        return FOLLOW_UP_INPUT_TREND;
    }

    @NotNull
    public final String getFollowUpInputHistory() {
        return FOLLOW_UP_INPUT_HISTORY;
    }
}
