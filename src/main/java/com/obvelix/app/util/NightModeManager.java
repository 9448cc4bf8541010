/*
 * Stores the user's choice of light, dark or follow-system mode in a private preferences file and
 * pushes it to AppCompatDelegate. Each setter applies the mode first, then saves it. The is-checks
 * read the saved value, and isDarkTheme resolves follow-system against the current system
 * configuration.
 */
package com.obvelix.app.util;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

import app.util.ContextHolder;

/**
 * Manages night-mode preferences and applies the resolved mode via {@link AppCompatDelegate}.
 */
@StabilityInferred(parameters = 0)
public final class NightModeManager {
    /**
     * Serves both as the preferences file name and as the key inside that file.
     */
    @NotNull
    public static final String PREF_NAME = "night_mode_state_sp";
    public static final int STABILITY_VERSION = 0;
    @NotNull
    public static final NightModeManager INSTANCE = new NightModeManager();

    public static void setLightMode() {
        AppCompatDelegate.setDefaultNightMode(1);
        saveNightMode(1);
    }

    public static void setFollowSystemMode() {
        AppCompatDelegate.setDefaultNightMode(-1);
        saveNightMode(-1);
    }

    public static void setDarkMode() {
        AppCompatDelegate.setDefaultNightMode(2);
        saveNightMode(2);
    }

    public static boolean isLightMode() {
        return getSavedNightMode() == 1;
    }

    public static boolean isFollowSystem() {
        return getSavedNightMode() == -1;
    }

    public static boolean isDarkMode() {
        return getSavedNightMode() == 2;
    }

    public static void applySavedNightMode() {
        AppCompatDelegate.setDefaultNightMode(getSavedNightMode());
    }

    public static int getSavedNightMode() {
        // The values 1, 2 and -1 are AppCompatDelegate's no-night, night and follow-system modes.
        // With nothing saved this returns -1, so the app follows the system until a setter runs.
        return ContextHolder.getContext().getSharedPreferences(PREF_NAME, 0).getInt(PREF_NAME, -1);
    }

    public static void saveNightMode(int mode) {
        ContextHolder.getContext().getSharedPreferences(PREF_NAME, 0).edit().putInt(PREF_NAME, mode).apply();
    }

    public static boolean isDarkTheme() {
        int nightMode = getSavedNightMode();
        if (nightMode == -1) {
            // Masking uiMode with 48 (UI_MODE_NIGHT_MASK) keeps only the night bits. 32 is
            // UI_MODE_NIGHT_YES, so this is true only when the system itself is dark.
            int uiMode = ContextHolder.getContext().getResources().getConfiguration().uiMode & 48;
            return uiMode == 32;
        }
        return nightMode == 2;
    }

    public static boolean isLightTheme() {
        return !isDarkTheme();
    }
}
