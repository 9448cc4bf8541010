// Stand-in for ShadowLayout (not served by any registry): a frame that draws a shadow and rounded corners around its child.
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Arrays;

/**
 * Reads app:hl_cornerRadius, app:hl_shadowLimit (dimensions), app:hl_shadowColor and
 * app:hl_layoutBackground (colors) when the app's resources define those attrs.
 */
public class ShadowLayout extends FrameLayout {
    /**
     * Only these four attrs are read; other attrs of the library, such as shadow offsets, hidden
     * sides and per-corner radii, have no effect here.
     */
    private static final String[] ATTRS = {"hl_cornerRadius", "hl_shadowLimit", "hl_shadowColor", "hl_layoutBackground"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF box = new RectF();
    private float cornerRadius;
    private int shadowLimit;
    private int shadowColor = 0x2a333333;
    private int layoutBackground = 0xffffffff;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) readAttrs(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setPadding(shadowLimit, shadowLimit, shadowLimit, shadowLimit);
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = Arrays.stream(ids).filter(id -> id != 0).sorted().toArray(); // ascending, as required
        if (sorted.length == 0) return;
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            for (int i = 0; i < ATTRS.length; i++) {
                int at = ids[i] == 0 ? -1 : Arrays.binarySearch(sorted, ids[i]);
                if (at < 0 || !a.hasValue(at)) continue;
                if (i == 0) cornerRadius = a.getDimension(at, 0);
                else if (i == 1) shadowLimit = a.getDimensionPixelSize(at, 0);
                else if (i == 2) shadowColor = a.getColor(at, shadowColor);
                else layoutBackground = a.getColor(at, layoutBackground);
            }
        } finally {
            a.recycle();
        }
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    /** Shadow size in px; the child is inset by it on every side. */
    public void setShadowLimit(int shadowLimit) {
        this.shadowLimit = shadowLimit;
        setPadding(shadowLimit, shadowLimit, shadowLimit, shadowLimit);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        box.set(shadowLimit, shadowLimit, getWidth() - shadowLimit, getHeight() - shadowLimit);
        paint.setColor(layoutBackground);
        if (shadowLimit > 0) paint.setShadowLayer(shadowLimit, 0, 0, shadowColor);
        else paint.clearShadowLayer();
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, paint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        box.set(shadowLimit, shadowLimit, getWidth() - shadowLimit, getHeight() - shadowLimit);
        clip.reset();
        clip.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
