// Stand-in for XXPermissions (not served by any registry): the result of a runtime-permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The granted ones; allGranted when nothing requested was denied. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The denied ones; doNotAskAgain when the system will no longer ask for one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
