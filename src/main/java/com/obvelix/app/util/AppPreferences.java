/*
 * Reads and writes a few user settings in one named key-value store, obtained once when the class
 * loads. Every accessor first checks that store for null. When it is absent, writes do nothing and
 * reads return a neutral default: null for strings and the nav object, 0 for numbers. The home
 * navigation object is stored as JSON text through Gson; the other values are stored as two plain
 * strings, a long and an int.
 */
package com.obvelix.app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Nullable;

import app.util.SpHelper;

import com.obvelix.app.net.bean.HomeNav;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

/**
 * Centralized wrapper for user preferences related to application features.
 */
@StabilityInferred(parameters = 0)
public final class AppPreferences {
    @NotNull
    public static final AppPreferences INSTANCE = new AppPreferences();
    public static final int MAX_ITEMS = 8;

    @NotNull
    public static final String logTag;
    @NotNull
    public static final String HOME_NAV_KEY;
    @NotNull
    public static final String SHARE_URL_KEY;
    @NotNull
    public static final String SHARE_IMAGE_KEY;
    @NotNull
    public static final String MEDIA_PERMISSION_TIME_KEY;
    @NotNull
    public static final String SUBSCRIPTIONS_TIP_KEY;
    @Nullable
    public static final SpHelper prefs;

    static {
        logTag = "SPUtil";
        HOME_NAV_KEY = "home_nav";
        SHARE_URL_KEY = "share_url_2_other_app_order";
        SHARE_IMAGE_KEY = "share_image_2_other_app_order";
        MEDIA_PERMISSION_TIME_KEY = "last_request_media_images_permissions_time";
        SUBSCRIPTIONS_TIP_KEY = "show_look_my_subscriptions_tip";
        // Runs once during class initialization. If it yields null, every later call on this class
        // falls back to its default, and there is no retry.
        prefs = SpHelper.Companion.get2("AppUserSP");
    }

    public static void clear() {
        if (prefs == null) {
            return;
        }
        prefs.clear();
    }

    @Nullable
    public static HomeNav getHomeNav() {
        if (prefs == null) {
            return null;
        }
        // A fresh Gson is built on each call. When nothing is stored, getString yields null and
        // Gson.fromJson returns null for null input, so the result is null. A stored value that is
        // malformed JSON makes fromJson throw JsonSyntaxException.
        return new Gson().fromJson(prefs.getString(HOME_NAV_KEY, null), HomeNav.class);
    }

    public static void setHomeNav(@Nullable HomeNav nav) {
        if (prefs == null) {
            return;
        }
        // Passing null stores the text "null", because Gson.toJson writes JSON null; getHomeNav
        // then parses that back to null.
        prefs.putString(HOME_NAV_KEY, new Gson().toJson(nav));
    }

    public static long getLastMediaPermissionTime() {
        if (prefs == null) {
            return 0L;
        }
        return prefs.getLong(MEDIA_PERMISSION_TIME_KEY);
    }

    public static void setLastMediaPermissionTime(long timestamp) {
        if (prefs == null) {
            return;
        }
        prefs.putLong(MEDIA_PERMISSION_TIME_KEY, timestamp);
    }

    public static int getSubscriptionsTip() {
        if (prefs == null) {
            return 0;
        }
        // Returns 0 both when the store is missing and when the key was never written, so callers
        // cannot tell those two cases apart.
        return prefs.getInt(SUBSCRIPTIONS_TIP_KEY, 0);
    }

    public static void setSubscriptionsTip(int value) {
        if (prefs == null) {
            return;
        }
        prefs.putInt(SUBSCRIPTIONS_TIP_KEY, value);
    }

    @Nullable
    public static String getShareUrl() {
        if (prefs == null) {
            return null;
        }
        return prefs.getString(SHARE_URL_KEY, null);
    }

    public static void setShareUrl(@Nullable String shareUrl) {
        if (prefs == null) {
            return;
        }
        prefs.putString(SHARE_URL_KEY, shareUrl);
    }

    @Nullable
    public static String getShareImage() {
        if (prefs == null) {
            return null;
        }
        return prefs.getString(SHARE_IMAGE_KEY, null);
    }

    public static void setShareImage(@Nullable String shareImage) {
        if (prefs == null) {
            return;
        }
        prefs.putString(SHARE_IMAGE_KEY, shareImage);
    }

    @Nullable
    public static SpHelper getPrefs() {
        return prefs;
    }
}
