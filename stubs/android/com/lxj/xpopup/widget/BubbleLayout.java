// Stand-in for XPopup (not served by any registry): a frame drawn as a rounded bubble with an arrow and a shadow.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    /**
     * Only TOP and BOTTOM looks exist in this stub; XPopup's BubbleLayout also has LEFT and RIGHT,
     * which point the arrow sideways.
     */
    public enum Look { TOP, BOTTOM }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Look look = Look.TOP;
    private int lookPosition;
    private boolean lookPositionCenter;
    private int lookWidth, lookLength, shadowRadius, bubbleRadius, arrowRadius;
    private int bubbleColor = 0xffffffff;
    private int shadowColor = 0x33000000;

    public BubbleLayout(Context context) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        lookWidth = (int) (12 * d);
        lookLength = (int) (6 * d);
        shadowRadius = (int) (3 * d);
        bubbleRadius = (int) (6 * d);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        applyPadding();
    }

    private void applyPadding() {
        int s = shadowRadius;
        setPadding(s, s + (look == Look.TOP ? lookLength : 0), s, s + (look == Look.BOTTOM ? lookLength : 0));
    }

    public void setLook(Look look) {
        this.look = look;
        applyPadding();
    }

    /** Left edge of the arrow, from this view's left edge. */
    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        this.lookPositionCenter = false;
    }

    public void setLookPositionCenter(boolean center) {
        this.lookPositionCenter = center;
    }

    public int getLookWidth() {
        return lookWidth;
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        applyPadding();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public void setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = bubbleRadius;
    }

    public void setArrowRadius(int arrowRadius) {
        this.arrowRadius = arrowRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = shadowRadius;
        float top = s + (look == Look.TOP ? lookLength : 0);
        float bottom = getHeight() - s - (look == Look.BOTTOM ? lookLength : 0);
        RectF body = new RectF(s, top, getWidth() - s, bottom);
        path.reset();
        path.addRoundRect(body, bubbleRadius, bubbleRadius, Path.Direction.CW);
        if (lookLength > 0 && lookWidth > 0) {
            float left = lookPositionCenter ? (getWidth() - lookWidth) / 2f : lookPosition;
            left = Math.max(body.left + bubbleRadius, Math.min(left, body.right - bubbleRadius - lookWidth));
            float baseY = look == Look.TOP ? top : bottom;
            float tipY = look == Look.TOP ? top - lookLength : bottom + lookLength;
            Path arrow = new Path();
            arrow.moveTo(left, baseY);
            arrow.lineTo(left + lookWidth / 2f, tipY);
            arrow.lineTo(left + lookWidth, baseY);
            arrow.close();
            path.op(arrow, Path.Op.UNION);
        }
        paint.setColor(bubbleColor);
        paint.setPathEffect(arrowRadius > 0 ? new CornerPathEffect(arrowRadius) : null);
        if (shadowRadius > 0) paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        else paint.clearShadowLayer();
        canvas.drawPath(path, paint);
    }
}
