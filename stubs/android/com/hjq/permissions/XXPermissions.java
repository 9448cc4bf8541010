// Stand-in for XXPermissions (not served by any registry): runtime permissions through a headless fragment.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            // Every name goes through checkSelfPermission, special ones such as
            // SYSTEM_ALERT_WINDOW included; the library checks those through their own system APIs
            // instead.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Opens the app's page in the system settings, where the user can grant them by hand. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // This always opens the app details page; the library opens the settings page of a
        // specific special permission when it can.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Context c = context;
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof FragmentActivity)) throw new IllegalArgumentException("needs a FragmentActivity context");
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) c).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /** Asks once, reports, and removes itself. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        OnPermissionCallback callback;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) { // recreated after process death: the caller is gone
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Special permissions go through the ordinary runtime request here; the library sends
            // the user to each one's own settings page instead.
            launcher.launch(permissions);
        }

        private void onResult(@NonNull Map<String, Boolean> result) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : permissions) {
                (Boolean.TRUE.equals(result.get(p)) || ContextCompat.checkSelfPermission(requireContext(), p)
                        == PackageManager.PERMISSION_GRANTED ? granted : denied).add(p);
            }
            boolean never = false;
            for (String p : denied) {
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), p);
            }
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied, never);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
