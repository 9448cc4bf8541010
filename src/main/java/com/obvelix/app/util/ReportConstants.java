/*
 * Translates a source name from TrackSourceKeys into the matching event key from ReportEventKeys
 * through one lookup map, and also holds two fixed status names. Building the map reads both key
 * classes, so loading this class initializes them first.
 */
package com.obvelix.app.util;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Source names mapped to report event keys.
 */
public final class ReportConstants {
    /**
     * Twelve distinct source keys. A source not listed, such as "searchInputHistory", gets null
     * from get. Some entries keep the text, such as "push" to "push", while others change casing,
     * such as "searchInputTrend" to "SEARCH_INPUT_TREND". The map is a mutable LinkedHashMap
     * shared by all callers, so iteration follows this listing order and a put anywhere changes
     * every later lookup.
     */
    @NotNull
    public static final Map<String, String> eventMap = MapsKt.mutableMapOf(
            TuplesKt.to(TrackSourceKeys.INSTANCE.getSearchInputTrend(), ReportEventKeys.INSTANCE.getSearchInputTrend()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getHomeSpeech(), ReportEventKeys.INSTANCE.getHomeSpeech()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getSearchInput(), ReportEventKeys.INSTANCE.getSearchInput()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getPush(), ReportEventKeys.INSTANCE.getPush()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getOutShareMenu(), ReportEventKeys.INSTANCE.getOutShareMenu()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getOutShare(), ReportEventKeys.INSTANCE.getOutShare()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getMySubscription(), ReportEventKeys.INSTANCE.getMySubscription()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getHomeQuery(), ReportEventKeys.INSTANCE.getHomeQuery()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getFollowUpInputTrend(), ReportEventKeys.INSTANCE.getFollowUpInputTrend()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getFollowUpInputHistory(), ReportEventKeys.INSTANCE.getFollowUpInputHistory()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getFollowUpInput(), ReportEventKeys.INSTANCE.getFollowUpInput()),
            TuplesKt.to(TrackSourceKeys.INSTANCE.getHomeBanner(), ReportEventKeys.INSTANCE.getHomeBanner()));

    @NotNull
    public static final String publishedName = "PUBLISHED";
    @NotNull
    public static final String newsRefName = "NEWS_REF";

    @NotNull
    public static final Map<String, String> getEventMap() {
        return eventMap;
    }

    @NotNull
    public static final String getPublishedName() {
        return publishedName;
    }

    @NotNull
    public static final String getNewsRefName() {
        return newsRefName;
    }
}
