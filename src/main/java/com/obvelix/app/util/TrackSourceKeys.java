/*
 * Holds thirty-four source name strings, each a static field set in one static block and read
 * through its own getter; two getters are static and the rest belong to the shared INSTANCE.
 * Twelve of these values are the keys of ReportConstants.eventMap, which maps each to a
 * ReportEventKeys value; the rest have no entry there. Field names do not predict the text, since
 * spellings vary between camel case, upper and lower snake case and mixed forms, and matching is
 * case sensitive.
 */
package com.obvelix.app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * Source name constants.
 */
@StabilityInferred(parameters = 0)
public final class TrackSourceKeys {
    @NotNull
    public static final TrackSourceKeys INSTANCE = new TrackSourceKeys();
    public static final int STABILITY_VERSION = 0;

    @NotNull
    public static final String home;
    @NotNull
    public static final String HOME_TOPIC;
    @NotNull
    public static final String homeQuery;
    @NotNull
    public static final String explore;
    @NotNull
    public static final String searchLanding;
    @NotNull
    public static final String myPost;
    @NotNull
    public static final String myFavor;
    @NotNull
    public static final String history;
    @NotNull
    public static final String HOME_SPEECH;
    @NotNull
    public static final String mySubscription;
    @NotNull
    public static final String WEB;
    @NotNull
    public static final String outShare;
    @NotNull
    public static final String OUT_SHARE_MENU;
    @NotNull
    public static final String PUSH;
    @NotNull
    public static final String searchInput;
    @NotNull
    public static final String followUpInput;
    @NotNull
    public static final String DETAIL_SPEECH;
    @NotNull
    public static final String extend;
    @NotNull
    public static final String TOPIC;
    @NotNull
    public static final String selectedText;
    @NotNull
    public static final String HOME_BANNER;
    @NotNull
    public static final String editQuery;
    @NotNull
    public static final String aiRegen;
    @NotNull
    public static final String aiStopRegen;
    @NotNull
    public static final String newshub;
    @NotNull
    public static final String NEWSHUB_SOURCE;
    @NotNull
    public static final String movieTrailer;
    @NotNull
    public static final String channel;
    @NotNull
    public static final String topStory;
    @NotNull
    public static final String topStoryList;
    @NotNull
    public static final String searchInputTrend;
    @NotNull
    public static final String searchInputHistory;
    @NotNull
    public static final String followUpInputTrend;
    @NotNull
    public static final String followUpInputHistory;

    static {
        // These are assigned in this block rather than inline, so readers fetch them from this
        // class at run time, and the first read runs the whole block. ReportConstants triggers
        // that when it builds its map.
        home = "home";
        // HOME_TOPIC is "hometopic" while homeQuery is "homeQuery"; neighbouring names use
        // different casing, so copy the exact text when matching.
        HOME_TOPIC = "hometopic";
        homeQuery = "homeQuery";
        explore = "explore";
        // Starts with a capital S, unlike the other camel case values here.
        searchLanding = "SearchLanding";
        myPost = "mypost";
        myFavor = "myfavor";
        history = "history";
        HOME_SPEECH = "HOME_SPEECH";
        // mySubscription, outShare, OUT_SHARE_MENU and PUSH hold the same text as their
        // ReportEventKeys counterparts, so eventMap returns each unchanged; for example "push"
        // gives "push".
        mySubscription = "mysubscription";
        WEB = "web";
        outShare = "out_share";
        OUT_SHARE_MENU = "out_share_menu";
        PUSH = "push";
        searchInput = "searchInput";
        followUpInput = "followUpInput";
        // DETAIL_SPEECH, extend, TOPIC, selectedText, HOME_BANNER and editQuery also equal their
        // ReportEventKeys counterparts character for character.
        DETAIL_SPEECH = "DETAIL_SPEECH";
        extend = "extend";
        TOPIC = "TOPIC";
        selectedText = "selectedText";
        HOME_BANNER = "HOME_BANNER";
        editQuery = "editQuery";
        // aiRegen is camel case, but aiStopRegen holds the upper case "AI_STOPREGEN", the same
        // text as ReportEventKeys.AI_STOP_REGEN. By contrast, ReportEventKeys.AI_REGEN is
        // "AI_REGEN" and differs from aiRegen.
        aiRegen = "aiRegen";
        aiStopRegen = "AI_STOPREGEN";
        newshub = "newshub";
        NEWSHUB_SOURCE = "NEWSHUB_SOURCE";
        // The only value here that mixes upper and lower case letters with an underscore.
        movieTrailer = "Movie_Trailer";
        channel = "channel";
        topStory = "topStory";
        topStoryList = "topStoryList";
        searchInputTrend = "searchInputTrend";
        // searchInputHistory is not a key of ReportConstants.eventMap, so a lookup with it returns
        // null, whereas followUpInputHistory maps to "FOLLOW_UP_INPUT_HISTORY".
        searchInputHistory = "searchInputHistory";
        followUpInputTrend = "followUpInputTrend";
        followUpInputHistory = "followUpInputHistory";
    }

    @NotNull
    public final String getHome() {
        return home;
    }

    @NotNull
    public final String getHomeTopic() {
        return HOME_TOPIC;
    }

    @NotNull
    public final String getHomeQuery() {
        return homeQuery;
    }

    @NotNull
    public final String getExplore() {
        return explore;
    }

    @NotNull
    public final String getSearchLanding() {
        return searchLanding;
    }

    @NotNull
    public final String getMyPost() {
        return myPost;
    }

    @NotNull
    public final String getMyFavor() {
        return myFavor;
    }

    @NotNull
    public final String getHistory() {
        return history;
    }

    @NotNull
    public final String getHomeSpeech() {
        return HOME_SPEECH;
    }

    @NotNull
    public final String getMySubscription() {
        return mySubscription;
    }

    @NotNull
    public final String getWeb() {
        return WEB;
    }

    @NotNull
    public final String getOutShare() {
        return outShare;
    }

    /**
     * This getter is static, as is getTopic, so both are called on the class. ReportConstants
     * still calls this one through INSTANCE, which Java allows.
     */
    @NotNull
    public static String getOutShareMenu() {
        return OUT_SHARE_MENU;
    }

    @NotNull
    public final String getPush() {
        return PUSH;
    }

    @NotNull
    public final String getSearchInput() {
        return searchInput;
    }

    @NotNull
    public final String getFollowUpInput() {
        return followUpInput;
    }

    @NotNull
    public final String getDetailSpeech() {
        return DETAIL_SPEECH;
    }

    @NotNull
    public final String getExtend() {
        return extend;
    }

    @NotNull
    public static String getTopic() {
        return TOPIC;
    }

    @NotNull
    public final String getSelectedText() {
        return selectedText;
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
        return aiRegen;
    }

    @NotNull
    public final String getAiStopRegen() {
        return aiStopRegen;
    }

    @NotNull
    public final String getNewshub() {
        return newshub;
    }

    @NotNull
    public final String getNewshubSource() {
        return NEWSHUB_SOURCE;
    }

    @NotNull
    public final String getMovieTrailer() {
        return movieTrailer;
    }

    @NotNull
    public final String getChannel() {
        return channel;
    }

    @NotNull
    public final String getTopStory() {
        return topStory;
    }

    @NotNull
    public final String getTopStoryList() {
        return topStoryList;
    }

    @NotNull
    public final String getSearchInputTrend() {
        return searchInputTrend;
    }

    @NotNull
    public final String getSearchInputHistory() {
        return searchInputHistory;
    }

    @NotNull
    public final String getFollowUpInputTrend() {
        return followUpInputTrend;
    }

    @NotNull
    public final String getFollowUpInputHistory() {
        return followUpInputHistory;
    }
}
