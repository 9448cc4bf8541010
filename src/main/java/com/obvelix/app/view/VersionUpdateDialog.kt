/*
 * Presents an app update prompt as a bottom sheet whose text, cancelability and buttons follow a
 * VersionUpdate. The binding is inflated when the dialog is constructed, so bindVersionUpdate can
 * fill it before onCreate sets it as the content view.
 */
package com.obvelix.app.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.obvelix.app.databinding.VersionUpdateDialogBinding
import com.obvelix.app.net.bean.VersionUpdate
import com.obvelix.app.util.AppUtil
import com.syravia.base.view.BaseBottomSheetDialog
import app.util.ContextHolder
import app.util.setSafeClickListener

class VersionUpdateDialog(context: Context) : BaseBottomSheetDialog(context) {

    var binding = VersionUpdateDialogBinding.inflate(LayoutInflater.from(this.context))

    fun bindVersionUpdate(versionUpdate: VersionUpdate) {
        // A null force counts as not forced. A forced update cannot be cancelled with back or an
        // outside touch, and its not-now button is hidden.
        val isForce = versionUpdate.force == true
        setCancelable(!isForce)
        setCanceledOnTouchOutside(!isForce)

        versionUpdate.title?.let { binding.title.text = it }
        versionUpdate.content?.let { binding.content.text = it }

        binding.upgrade.setSafeClickListener {
            // A forced dialog stays open after the store is launched.
            if (!isForce) dismiss()
            val uri: Uri =
                Uri.parse("http://play.google.com/store/apps/details?id=${AppUtil.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, and the flag lets ContextHolder.context start the store
            // whatever kind of context it is.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextHolder.context.startActivity(intent)
        }

        binding.notNow.visibility = if (isForce) View.GONE else View.VISIBLE
        binding.notNow.setSafeClickListener {
            cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusAndNavigationBar(true, com.syravia.base.R.color.white)
        // The sheet cannot be dragged closed.
        behavior.isDraggable = false
    }
}
