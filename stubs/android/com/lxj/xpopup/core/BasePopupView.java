// Stand-in for XPopup (not served by any registry): a popup laid over the activity window's decor view.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private View popupContentView;
    private View popupImplView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the impl layout is inflated. */
    protected void onCreate() {
    }

    /** Wraps the impl view; the default shows it as is. */
    protected View createContentView(View implView) {
        return implView;
    }

    protected FrameLayout.LayoutParams contentLayoutParams(ViewGroup.LayoutParams implParams) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(implParams);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public View getPopupContentView() {
        return popupContentView;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (!created) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            popupContentView = createContentView(popupImplView);
            ViewGroup.LayoutParams implParams = popupImplView.getLayoutParams();
            if (popupContentView != popupImplView) {
                ((ViewGroup) popupContentView).addView(popupImplView);
                implParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            addView(popupContentView, contentLayoutParams(implParams));
        }
        animate().cancel();
        setAlpha(1f);
        popupContentView.setAlpha(0f);
        setBackgroundColor(Color.TRANSPARENT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (!created) {
            created = true;
            onCreate();
        }
        requestFocus();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (showing) doAttach();
            }
        });
        return this;
    }

    /** Places the content once it is measured; ends by starting the show animation. */
    protected void doAttach() {
        initAndStartAnimation();
    }

    protected void initAndStartAnimation() {
        // The content only fades in over 200 ms and the dim background appears at once; the
        // library runs the popup's own animator and fades the background in.
        popupContentView.animate().alpha(1f).setDuration(200).start();
        if (popupInfo.hasShadowBg) setBackgroundColor(0x7f000000);
    }

    /**
     * Nothing is notified on dismiss here; the library calls the popup's onDismiss hook and any
     * callback set through its builder.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        animate().alpha(0f).setDuration(150).withEndAction(() -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null && !showing) parent.removeView(this);
        }).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = popupContentView;
        int max = popupInfo == null ? 0 : popupInfo.maxWidth;
        if (content != null && max > 0 && content.getMeasuredWidth() > max) {
            content.measure(MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside && !insideContent(event)) {
            dismiss();
        }
        return true;
    }

    private boolean insideContent(MotionEvent e) {
        View c = popupContentView;
        float x = e.getX() - c.getLeft() - c.getTranslationX();
        float y = e.getY() - c.getTop() - c.getTranslationY();
        return x >= 0 && y >= 0 && x < c.getWidth() && y < c.getHeight();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always dismisses here; the library dismisses only while the popup's dismiss-on-back
        // option is on, which it is by default.
        if (keyCode == KeyEvent.KEYCODE_BACK && showing) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
