package common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ScrollView

object SessionHolder {

    /**
     * Draws a view into a new bitmap. For a ScrollView the whole content is drawn, including the
     * part scrolled out of sight.
     */
    fun captureView(view: View): Bitmap {
        val target = (view as? ScrollView)?.takeIf { it.childCount > 0 }?.getChildAt(0) ?: view
        val bitmap = Bitmap.createBitmap(
            target.width.coerceAtLeast(1), target.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        target.draw(Canvas(bitmap))
        return bitmap
    }
}
