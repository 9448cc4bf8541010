// Stand-in for XPopup (not served by any registry): an attached popup drawn as a bubble with an arrow to its anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.lxj.xpopup.widget.BubbleLayout;

public class BubbleAttachPopupView extends AttachPopupView {
    protected BubbleLayout bubbleContainer;

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubbleContainer = new BubbleLayout(context);
    }

    @Override
    protected View createContentView(View implView) {
        return bubbleContainer;
    }

    @Override
    public BasePopupView show() {
        if (popupInfo != null && popupInfo.borderRadius > 0 && getPopupContentView() == null) {
            bubbleContainer.setBubbleRadius((int) popupInfo.borderRadius); // before onCreate, whose setters win
        }
        return super.show();
    }

    @Override
    protected void onPlaced(Rect anchor) {
        View content = getPopupContentView();
        bubbleContainer.setLook(isShowUp ? BubbleLayout.Look.BOTTOM : BubbleLayout.Look.TOP);
        bubbleContainer.setLookPosition(Math.max(0,
                (int) (anchor.centerX() - content.getTranslationX() - bubbleContainer.getLookWidth() / 2f)));
        content.setTranslationY(content.getTranslationY() + (isShowUp ? bubbleContainer.getShadowRadius() : -bubbleContainer.getShadowRadius()));
        bubbleContainer.invalidate();
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubbleContainer.setBubbleColor(color);
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowColor(int color) {
        bubbleContainer.setShadowColor(color);
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowSize(int size) {
        bubbleContainer.setShadowRadius(size);
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubbleContainer.setBubbleRadius(radius);
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        bubbleContainer.setLookWidth(width);
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        bubbleContainer.setArrowRadius(radius);
        return this;
    }
}
