// Stand-in for XPopup (not served by any registry): the builder that sets a popup's options.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public class XPopup {
    /** A touch point an attached popup may prefer to its own; nothing here sets it. */
    public static PointF longClickPoint;

    /**
     * There is no offsetX option here, so an attached popup keeps PopupInfo's default horizontal
     * offset; the library's Builder has offsetX.
     */
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder atPoint(PointF point) {
            info.touchPoint = point;
            return this;
        }

        public Builder offsetY(int offsetY) {
            info.offsetY = offsetY;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            info.maxWidth = maxWidth;
            return this;
        }

        public Builder borderRadius(float radius) {
            info.borderRadius = radius;
            return this;
        }

        public Builder setPadding(int padding) {
            info.padding = padding;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.isDismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            info.isMoveUpToKeyboard = moveUp;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
