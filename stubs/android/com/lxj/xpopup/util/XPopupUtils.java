// Stand-in for XPopup (not served by any registry): the screen measures its popups are placed by.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

public class XPopupUtils {
    /** Full display height, system bars included. */
    public static int getScreenHeight(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /** Height available to the app's window content. */
    public static int getAppHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
