// Stand-in for XPopup's popup animator base (not served by any registry), in the package of TranslatePopupAnimator.
package app.popup;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.enums.PopupAnimation;

public abstract class BasePopupAnimator {
    public View target;
    public int animationDuration;
    public PopupAnimation popupAnimation;
    /** When set, prepareAnimation keeps the translations captured earlier. */
    public boolean isEnabled;
    /** When set, the popup leaves without an exit animation. */
    public boolean isCancelled;

    public BasePopupAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        this.target = target;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    public abstract void prepareAnimation();

    public abstract void animateIn();

    public abstract void animateOut();

    /**
     * A view reuses one ViewPropertyAnimator, so a listener left by an earlier run would fire
     * again; this clears it before the animator is started.
     */
    protected ViewPropertyAnimator configureAnimator(ViewPropertyAnimator animator) {
        return animator.setListener(null);
    }
}
