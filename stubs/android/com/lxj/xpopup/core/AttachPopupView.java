// Stand-in for XPopup (not served by any registry): a popup placed next to an anchor view or touch point.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public boolean isShowUp;
    public boolean isShowLeft;
    protected int defaultOffsetX;
    protected int defaultOffsetY;
    /** Top system inset of the window, in px. */
    protected int statusBarHeight;
    /** Left edge of the activity's content on screen, in px. */
    protected int activityContentLeft;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams(ViewGroup.LayoutParams implParams) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(implParams);
        lp.gravity = Gravity.TOP | Gravity.START;
        return lp;
    }

    @Override
    public BasePopupView show() {
        if (popupInfo != null) {
            defaultOffsetX = popupInfo.offsetX;
            defaultOffsetY = popupInfo.offsetY;
        }
        return super.show();
    }

    @Override
    protected void doAttach() {
        Rect anchor = placeContent();
        if (anchor != null) onPlaced(anchor);
        initAndStartAnimation();
    }

    /** Hook for subclasses, given the anchor in this popup's coordinates. */
    protected void onPlaced(Rect anchor) {
    }

    public boolean isShowUpToTarget() {
        return isShowUp;
    }

    /** Puts the content below (or, without room, above) the anchor; returns the anchor rect used. */
    protected Rect placeContent() {
        PopupInfo info = popupInfo;
        if (info == null || (info.atView == null && info.touchPoint == null)) return null;
        View content = getPopupContentView();
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        Rect anchor = info.touchPoint != null
                ? new Rect((int) info.touchPoint.x, (int) info.touchPoint.y, (int) info.touchPoint.x, (int) info.touchPoint.y)
                : info.getAtViewRect();
        anchor.offset(-origin[0], -origin[1]);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        isShowUp = anchor.bottom + defaultOffsetY + h > getHeight() && anchor.top - defaultOffsetY - h >= statusBarHeight;
        isShowLeft = anchor.centerX() > getWidth() / 2;
        float x = info.isCenterHorizontal ? anchor.centerX() - w / 2f : isShowLeft ? anchor.right - w : anchor.left;
        x = Math.max(0, Math.min(x + defaultOffsetX, getWidth() - w));
        content.setTranslationX(x);
        content.setTranslationY(isShowUp ? anchor.top - defaultOffsetY - h : anchor.bottom + defaultOffsetY);
        return anchor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        measureInsets(); // before doAttach, which runs on the first global layout
    }

    private void measureInsets() {
        WindowInsets insets = getRootWindowInsets();
        statusBarHeight = insets == null ? 0 : insets.getSystemWindowInsetTop();
        View content = getRootView().findViewById(android.R.id.content);
        int[] loc = new int[2];
        if (content != null) content.getLocationOnScreen(loc);
        activityContentLeft = loc[0];
    }
}
