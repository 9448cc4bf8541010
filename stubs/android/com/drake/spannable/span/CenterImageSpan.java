// Stand-in for drake spannable (not served by any registry): an image span drawn centred on the text line.
package com.drake.spannable.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

public class CenterImageSpan extends ReplacementSpan {
    private final Drawable drawable;
    private int width = -1, height = -1, marginLeft, marginRight;

    public CenterImageSpan(Context context, int drawableRes) {
        drawable = ContextCompat.getDrawable(context, drawableRes);
    }

    public CenterImageSpan setDrawableSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public CenterImageSpan setMarginHorizontal(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    private Drawable sized() {
        int w = width >= 0 ? width : drawable.getIntrinsicWidth();
        int h = height >= 0 ? height : drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int h = sized().getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int center = (font.ascent + font.descent) / 2;
            // The line grows to hold an image taller than the text.
            fm.ascent = Math.min(font.ascent, center - h / 2);
            fm.descent = Math.max(font.descent, center + h - h / 2);
            fm.top = Math.min(font.top, fm.ascent);
            fm.bottom = Math.max(font.bottom, fm.descent);
        }
        return marginLeft + drawable.getBounds().width() + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = sized();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        float center = y + (font.ascent + font.descent) / 2f;
        int save = canvas.save();
        canvas.translate(x + marginLeft, center - d.getBounds().height() / 2f);
        d.draw(canvas);
        canvas.restoreToCount(save);
    }
}
