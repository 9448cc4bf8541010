package com.obvelix.app.util

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.util.AppLogger
import app.util.ContextHolder
import app.util.ToastUtils2
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.obvelix.app.R
import java.io.File
import java.io.FileOutputStream

/**
 * Writes bitmaps as PNG: to the app cache (for sharing through the FileProvider) or to the
 * picture gallery.
 */
object BitmapSaver {

    /** Writes the bitmap to cache/share/share_image.png (overwritten each time) and returns its path. */
    @JvmStatic
    fun saveToCache(bitmap: Bitmap): String {
        val dir = File(ContextHolder.getContext().cacheDir, "share")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, "share_image.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Adds the bitmap to the gallery (Pictures); true when written. A toast tells the user. */
    @JvmStatic
    @JvmOverloads
    fun saveBitmap(bitmap: Bitmap, showToast: Boolean = true): Boolean {
        val saved = try {
            insertIntoGallery(bitmap)
        } catch (e: Exception) {
            AppLogger.logException(e)
            false
        }
        if (showToast) {
            if (saved) ToastUtils2.showLongToast(R.string.save_img_success_tip)
            else ToastUtils2.showLongToast("Save failed")
        }
        return saved
    }

    /** Before Android 10 the gallery needs the storage permission, which is asked for first. */
    @JvmStatic
    fun saveWithPermission(bitmap: Bitmap, showToast: Boolean) {
        val context = ContextHolder.getCurrentActivity() ?: ContextHolder.getContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmap(bitmap, showToast)
            return
        }
        XXPermissions.with(context).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) saveBitmap(bitmap, showToast)
                }
            })
    }

    private fun insertIntoGallery(bitmap: Bitmap): Boolean {
        val resolver = ContextHolder.getContext().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
    }
}
