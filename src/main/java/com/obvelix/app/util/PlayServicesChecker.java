/*
 * Asks GoogleApiAvailability whether Play services are usable and, on failure, can show the
 * library's own resolution dialog over a given activity.
 */
package com.obvelix.app.util;

import android.app.Activity;
import android.app.Dialog;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.jetbrains.annotations.NotNull;

import app.util.ContextHolder;

/**
 * Centralized Google Play Services availability checks.
 */
@StabilityInferred(parameters = 0)
public final class PlayServicesChecker {
    @NotNull
    public static final PlayServicesChecker INSTANCE = new PlayServicesChecker();
    public static final int STABILITY_VERSION = 0;

    public final boolean checkPlayServices(@Nullable Activity activity, boolean showErrorDialog) {
        // With no activity, the application context from ContextHolder is checked instead, and
        // such a call can never show a dialog.
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                activity != null ? activity : ContextHolder.getContext());

        if (result == ConnectionResult.SUCCESS) {
            return true;
        }

        // The dialog appears only if an activity was passed, the caller asked for it, and the
        // library reports the error as one the user can fix. Either way the result is false.
        // Request code 200 goes to getErrorDialog.
        if (activity != null && showErrorDialog
                && GoogleApiAvailability.getInstance().isUserResolvableError(result)) {
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, result, 200);
            if (dialog != null) {
                dialog.show();
            }
        }

        return false;
    }

    public static boolean checkPlayServices$default(PlayServicesChecker instance, Activity activity,
            boolean showErrorDialog, int mask, Object extra) {
        boolean resolvedShowErrorDialog = showErrorDialog;
        // Bit 2 of mask marks an omitted showErrorDialog, which then defaults to true; the
        // activity is passed through as given.
        if ((mask & 2) != 0) {
            resolvedShowErrorDialog = true;
        }
        return instance.checkPlayServices(activity, resolvedShowErrorDialog);
    }
}
