/*
 * Holds the app's fixed string keys, two host names, path segments, query parameter names, a
 * scheme name, an asset path and a palette of ten hex colors as static finals. Nothing here
 * changes at run time. Callers read the fields directly, or use the shared INSTANCE for the
 * palette getter.
 */
package com.obvelix.app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * Application-wide constants used across the project.
 */
@StabilityInferred(parameters = 0)
public final class AppConstants {
    @NotNull
    public static final AppConstants INSTANCE = new AppConstants();
    /**
     * PORT and PALETTE_SIZE are compile-time constants, so the compiler copies their values into
     * calling classes; after changing one, every class that reads it must be rebuilt.
     */
    public static final int PORT = 4999;
    public static final int PALETTE_SIZE = 8;

    @NotNull
    public static final String BROWSER_KEY;
    @NotNull
    public static final String SELECTION_KEY;
    @NotNull
    public static final String CHANNEL_ID_KEY;
    @NotNull
    public static final String TAG_KEY;
    @NotNull
    public static final String DEBUG_KEY;
    @NotNull
    public static final String BELL_ANIMATION_PATH;
    @NotNull
    public static final String STATIC_HOST;
    @NotNull
    public static final String SHARE_LINK_HOST;
    @NotNull
    public static final String HOME_PATH;
    @NotNull
    public static final String SEARCH_PATH;
    @NotNull
    public static final String DETAIL_MAIN_PATH;
    @NotNull
    public static final String DETAIL_PATH;
    @NotNull
    public static final String WEB_PATH;
    @NotNull
    public static final String PROFILE_PATH;
    @NotNull
    public static final String CHANNEL_PATH;
    @NotNull
    public static final String TAG_POST_PATH;
    @NotNull
    public static final String NEWSHUB_PATH;
    @NotNull
    public static final String NEWSHUB_DETAIL_PATH;
    @NotNull
    public static final String SCHEME;
    @NotNull
    public static final String SCREEN_PARAM;
    @NotNull
    public static final String POST_ID_PARAM;
    @NotNull
    public static final String TITLE_PARAM;
    @NotNull
    public static final String CHAT_CTX_ID_PARAM;
    @NotNull
    public static final String FROM_PARAM;
    @NotNull
    public static final String SOURCE_PARAM;
    @NotNull
    public static final String FUNCTION_PARAM;
    @NotNull
    public static final String QUERY_PARAM;
    @NotNull
    public static final String Q_PARAM;
    @NotNull
    public static final String ACTION_PARAM;
    @NotNull
    public static final String URL_PARAM;
    @NotNull
    public static final String[] COLORS;

    static {
        // The strings are set in this static initializer rather than at their declarations, so
        // they are not compile-time constants. Readers load them from this class at run time, and
        // the first such read runs this whole block.
        BROWSER_KEY = "browser";
        SELECTION_KEY = "selection";
        CHANNEL_ID_KEY = "channelid";
        TAG_KEY = "tag";
        DEBUG_KEY = "debug";
        BELL_ANIMATION_PATH = "assets://small_bell_animator.pag";
        STATIC_HOST = "static.app.example";
        SHARE_LINK_HOST = "share.app.example";
        HOME_PATH = "home";
        SEARCH_PATH = "search";
        DETAIL_MAIN_PATH = "detail-main";
        DETAIL_PATH = "detail";
        WEB_PATH = "web";
        PROFILE_PATH = "profile";
        CHANNEL_PATH = "channel";
        TAG_POST_PATH = "tagpost";
        NEWSHUB_PATH = "newshub";
        NEWSHUB_DETAIL_PATH = "newshubdetail";
        // Holds only the scheme name, without "://", so code that builds a URI from it must add
        // the separator itself.
        SCHEME = "beago";
        SCREEN_PARAM = "screen";
        POST_ID_PARAM = "postId";
        TITLE_PARAM = "title";
        CHAT_CTX_ID_PARAM = "chatCtxId";
        FROM_PARAM = "from";
        SOURCE_PARAM = "source";
        FUNCTION_PARAM = "function";
        QUERY_PARAM = "query";
        Q_PARAM = "q";
        ACTION_PARAM = "action";
        URL_PARAM = "url";
        // Ten entries, each a "#RRGGBB" string, so valid indexes run from 0 to 9; an index of 10
        // throws ArrayIndexOutOfBoundsException.
        COLORS = new String[]{"#999999", "#C59DBF", "#CBA785", "#9AB8CA", "#B5CAA7", "#D59797", "#9EA2C8", "#D38DAD", "#92C29F", "#9ED5CE"};
    }

    @NotNull
    public final String[] getColors() {
        return COLORS;
    }
}
