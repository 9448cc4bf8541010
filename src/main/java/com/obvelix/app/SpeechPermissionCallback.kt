/*
 * Handles the speech permission result. A full grant creates and shows a speech dialog on the
 * activity. A denial shows an alert that offers to open the permission settings or cancel.
 */
package com.obvelix.app

import androidx.appcompat.app.AlertDialog
import com.obvelix.app.feature.search_result.dialog.SpeechDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class SpeechPermissionCallback(private val activity: SearchResultActivity) :
    OnPermissionCallback {
    override fun onGranted(
        permissions: MutableList<String>,
        allGranted: Boolean
    ) {
        // A partial grant returns silently, so the dialog opens only when every requested
        // permission is granted.
        if (allGranted.not()) {
            return
        }
        activity.speechDialog = SpeechDialog(
            activity,
            SpeechTextDialogLambda(activity)
        )
        activity.speechDialog?.show()
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        AlertDialog.Builder(activity).setMessage(R.string.speech_recognition_permission_denied)
            .setPositiveButton(R.string.go_to_setting) { dialog, which ->
                dialog.dismiss()
                // Sends the user to the settings screen for the requested permissions, so they can
                // grant them by hand.
                XXPermissions.startPermissionActivity(
                    activity, permissions
                )
            }.setNegativeButton(R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }.create().show()
    }
}
