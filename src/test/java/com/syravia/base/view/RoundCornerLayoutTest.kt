/*
 * Draws each of two round-corner layouts into a bitmap and samples two pixels to check clipping
 * and border. Native graphics mode is set so that drawing yields real pixels. Both layouts get the
 * same child, radii, border colour and width before they are drawn.
 */
package com.syravia.base.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundCornerLayoutTest {
    /** Drawn by its parent, as a screen draws it, with no background of its own. */
    @Test
    fun aRoundedLayoutClipsItsChildAndItsBorderKeepsEachCornersRadius() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Each layout is set up through its own safe cast, since the setters belong to each class.
        for (layout in listOf<ViewGroup>(RoundCornerLinearLayout(context), RoundCornerConstraintLayout(context))) {
            layout.addView(View(context).apply { setBackgroundColor(Color.BLUE) }, ViewGroup.LayoutParams(100, 100))
            (layout as? RoundCornerLinearLayout)?.run { setRadii(20, 20, 0, 0); setBorderColor(Color.RED); setBorderWidth(4) }
            (layout as? RoundCornerConstraintLayout)?.run { setRadii(20, 20, 0, 0); setBorderColor(Color.RED); setBorderWidth(4) }
            // Drawn through a parent, so the layout's own clipping and border drawing are what
            // reach the bitmap.
            val parent = FrameLayout(context).apply { addView(layout, 100, 100) }
            parent.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
            parent.layout(0, 0, 100, 100)
            // A new ARGB_8888 bitmap starts fully transparent, so a pixel value of 0 means nothing
            // was drawn there.
            val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            parent.draw(Canvas(bitmap))
            // The rounded top-left corner is cut away; the square bottom-left corner carries the border.
            assertEquals(0, bitmap.getPixel(0, 0))
            // The pixel at (1, 98) lies inside the 4-pixel border on the left edge near the square
            // bottom corner, so it shows red over the blue child.
            assertEquals(Color.RED, bitmap.getPixel(1, 98))
        }
    }
}
