// Stand-in for XPopup (not served by any registry): the options a popup is shown with.
package com.lxj.xpopup.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

public class PopupInfo {
    public View atView;
    public PointF touchPoint;
    public boolean isCenterHorizontal;
    public boolean hasShadowBg = true;
    public boolean isDismissOnTouchOutside = true;
    /** Kept as given; a popup here never moves for the soft keyboard (the callers pass false). */
    public boolean isMoveUpToKeyboard = true;
    public int offsetX, offsetY, maxWidth;
    public float borderRadius;
    /** Inner padding of the popup's content, in pixels. */
    public int padding;

    /** The anchor view's bounds on screen. */
    public Rect getAtViewRect() {
        int[] loc = new int[2];
        atView.getLocationOnScreen(loc);
        return new Rect(loc[0], loc[1], loc[0] + atView.getMeasuredWidth(), loc[1] + atView.getMeasuredHeight());
    }
}
