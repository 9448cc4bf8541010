package com.obvelix.app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * Source name constants.
 */
@StabilityInferred(parameters = 0)
public final class TrackSourceKeys {
    /**
     * Kotlin-style singleton. The getters return the same static strings, so INSTANCE and the
     * fields give identical values.
     */
    @NotNull
    public static final TrackSourceKeys INSTANCE = new TrackSourceKeys();
    public static final int STABILITY_VERSION = 0;

    /**
     * Values mix lowercase and upper snake case. As EVENT_MAP keys they match only the exact,
     * case-sensitive text.
     */
    @NotNull
    public static final String HOME;
    @NotNull
    public static final String HOME_TOPIC;
    /**
     * HOME_QUERY and HOME_SPEECH are EVENT_MAP keys; HOME and HOME_TOPIC are not.
     */
    @NotNull
    public static final String HOME_QUERY;
    @NotNull
    public static final String EXPLORE;
    /**
     * SEARCH_LANDING and MOVIE_TRAILER are the only camel or mixed case values here.
     */
    @NotNull
    public static final String SEARCH_LANDING;
    @NotNull
    public static final String MY_POST;
    @NotNull
    public static final String MY_FAVOR;
    @NotNull
    public static final String HISTORY;
    @NotNull
    public static final String HOME_SPEECH;
    @NotNull
    public static final String MY_SUBSCRIPTION;
    @NotNull
    public static final String WEB;
    /**
     * OUT_SHARE, OUT_SHARE_MENU, PUSH and MY_SUBSCRIPTION use the same lowercase text as their
     * ReportEventKeys counterparts, so EVENT_MAP maps each to itself.
     */
    @NotNull
    public static final String OUT_SHARE;
    @NotNull
    public static final String OUT_SHARE_MENU;
    @NotNull
    public static final String PUSH;
    @NotNull
    public static final String SEARCH_INPUT;
    @NotNull
    public static final String FOLLOW_UP_INPUT;
    @NotNull
    public static final String DETAIL_SPEECH;
    /**
     * EXTEND, TOPIC, SELECTED_TEXT, DETAIL_SPEECH, EDIT_QUERY, AI_REGEN, AI_STOP_REGEN and CHANNEL
     * also exist in ReportEventKeys with equal text, but they are not EVENT_MAP keys.
     */
    @NotNull
    public static final String EXTEND;
    @NotNull
    public static final String TOPIC;
    @NotNull
    public static final String SELECTED_TEXT;
    @NotNull
    public static final String HOME_BANNER;
    @NotNull
    public static final String EDIT_QUERY;
    @NotNull
    public static final String AI_REGEN;
    /**
     * The value drops the underscore between STOP and REGEN, and ReportEventKeys spells it the
     * same way.
     */
    @NotNull
    public static final String AI_STOP_REGEN;
    /**
     * NEWSHUB, NEWSHUB_SOURCE, TOP_STORY and TOP_STORY_LIST have no ReportEventKeys counterpart.
     */
    @NotNull
    public static final String NEWSHUB;
    @NotNull
    public static final String NEWSHUB_SOURCE;
    @NotNull
    public static final String MOVIE_TRAILER;
    @NotNull
    public static final String CHANNEL;
    @NotNull
    public static final String TOP_STORY;
    @NotNull
    public static final String TOP_STORY_LIST;
    @NotNull
    public static final String SEARCH_INPUT_TREND;
    /**
     * This is the only input history or trend source without an EVENT_MAP entry; its three
     * siblings have one.
     */
    @NotNull
    public static final String SEARCH_INPUT_HISTORY;
    @NotNull
    public static final String FOLLOW_UP_INPUT_TREND;
    @NotNull
    public static final String FOLLOW_UP_INPUT_HISTORY;

    static {
        // These are assigned in a static block, so they are not compile-time constants, and reads
        // go through class initialization.
        HOME = "home";
        HOME_TOPIC = "hometopic";
        HOME_QUERY = "HOME_QUERY";
        EXPLORE = "explore";
        SEARCH_LANDING = "SearchLanding";
        MY_POST = "mypost";
        MY_FAVOR = "myfavor";
        HISTORY = "history";
        HOME_SPEECH = "HOME_SPEECH";
        MY_SUBSCRIPTION = "mysubscription";
        WEB = "web";
        OUT_SHARE = "out_share";
        OUT_SHARE_MENU = "out_share_menu";
        PUSH = "push";
        SEARCH_INPUT = "SEARCH_INPUT";
        FOLLOW_UP_INPUT = "FOLLOW_UP_INPUT";
        DETAIL_SPEECH = "DETAIL_SPEECH";
        EXTEND = "EXTEND";
        TOPIC = "TOPIC";
        SELECTED_TEXT = "SELECTED_TEXT";
        HOME_BANNER = "HOME_BANNER";
        EDIT_QUERY = "EDIT_QUERY";
        AI_REGEN = "AI_REGEN";
        AI_STOP_REGEN = "AI_STOPREGEN";
        NEWSHUB = "NEWSHUB";
        NEWSHUB_SOURCE = "NEWSHUB_SOURCE";
        MOVIE_TRAILER = "Movie_Trailer";
        CHANNEL = "CHANNEL";
        TOP_STORY = "TOP_STORY";
        TOP_STORY_LIST = "TOP_STORY_LIST";
        SEARCH_INPUT_TREND = "SEARCH_INPUT_TREND";
        SEARCH_INPUT_HISTORY = "SEARCH_INPUT_HISTORY";
        FOLLOW_UP_INPUT_TREND = "FOLLOW_UP_INPUT_TREND";
        FOLLOW_UP_INPUT_HISTORY = "FOLLOW_UP_INPUT_HISTORY";
    }

    @NotNull
    public final String getHome() {
        return HOME;
    }

    @NotNull
    public final String getHomeTopic() {
        return HOME_TOPIC;
    }

    @NotNull
    public final String getHomeQuery() {
        return HOME_QUERY;
    }

    @NotNull
    public final String getExplore() {
        return EXPLORE;
    }

    @NotNull
    public final String getSearchLanding() {
        return SEARCH_LANDING;
    }

    @NotNull
    public final String getMyPost() {
        return MY_POST;
    }

    @NotNull
    public final String getMyFavor() {
        return MY_FAVOR;
    }

    @NotNull
    public final String getHistory() {
        return HISTORY;
    }

    @NotNull
    public final String getHomeSpeech() {
        return HOME_SPEECH;
    }

    @NotNull
    public final String getMySubscription() {
        return MY_SUBSCRIPTION;
    }

    @NotNull
    public final String getWeb() {
        return WEB;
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
    public final String getPush() {
        return PUSH;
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
        return EXTEND;
    }

    @NotNull
    public final String getTopic() {
        return TOPIC;
    }

    @NotNull
    public final String getSelectedText() {
        return SELECTED_TEXT;
    }

    @NotNull
    public final String getHomeBanner() {
        return HOME_BANNER;
    }

    @NotNull
    public final String getEditQuery() {
        return EDIT_QUERY;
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
    public final String getNewshub() {
        return NEWSHUB;
    }

    @NotNull
    public final String getNewshubSource() {
        return NEWSHUB_SOURCE;
    }

    @NotNull
    public final String getMovieTrailer() {
        return MOVIE_TRAILER;
    }

    @NotNull
    public final String getChannel() {
        return CHANNEL;
    }

    @NotNull
    public final String getTopStory() {
        return TOP_STORY;
    }

    @NotNull
    public final String getTopStoryList() {
        return TOP_STORY_LIST;
    }

    @NotNull
    public final String getSearchInputTrend() {
        return SEARCH_INPUT_TREND;
    }

    @NotNull
    public final String getSearchInputHistory() {
        return SEARCH_INPUT_HISTORY;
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
