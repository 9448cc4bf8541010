package util

import android.content.Context
import android.graphics.Bitmap

/**
 * Box blur (two passes, horizontal then vertical) of a bitmap.
 */
object BlurUtils {

    /** Returns a new blurred bitmap; a radius below 1 gives an unblurred copy. */
    @JvmStatic
    fun blur(context: Context, source: Bitmap, radius: Int): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        if (radius >= 1) {
            val tmp = IntArray(w * h)
            boxPass(pixels, tmp, w, h, radius, 1, w)
            boxPass(tmp, pixels, h, w, radius, w, 1)
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    /** Blurs `lines` lines of `len` pixels; step moves along a line, lineStep to the next line. */
    private fun boxPass(src: IntArray, dst: IntArray, len: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until len) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val c = src[base + k * step]
                    a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
                }
                dst[base + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
