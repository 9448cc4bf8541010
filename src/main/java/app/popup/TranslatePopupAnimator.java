/*
 * Slides a popup's target view in from, or out toward, one edge of its parent by animating
 * translationX or translationY, the axis chosen by popupAnimation. prepareAnimation must run
 * before animateIn: it records the view's resting translation, moves the view off screen and
 * records that hidden offset. animateIn then animates back to the saved resting values. animateOut
 * recomputes the hidden offset from the current layout and slides out, unless isCancelled is set.
 */
package app.popup;

import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.enums.PopupAnimation;

public class TranslatePopupAnimator extends BasePopupAnimator {
    /**
     * Off-screen offsets: first taken after moveOffScreen, then overwritten in animateOut with
     * values that leave out the current translation.
     */
    public float hiddenTranslationX, hiddenTranslationY;
    /**
     * Translation the view had before prepareAnimation moved it; animateIn returns the view to
     * these values.
     */
    public float savedTranslationX, savedTranslationY;

    public TranslatePopupAnimator(View target, int animationDuration, PopupAnimation animationType) {
        super(target, animationDuration, animationType);
    }

    // 执行动画
    @Override
    public void animateIn() {
        ViewPropertyAnimator animator = null;
        switch (popupAnimation) {
            case TranslateFromLeft:
            case TranslateFromRight:
                animator = target.animate().translationX(savedTranslationX);
                break;
            case TranslateFromTop:
            case TranslateFromBottom:
                animator = target.animate().translationY(savedTranslationY);
                break;
        }
        if (animator != null) {
            animator.setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(animationDuration)
                    .withLayer()
                    .start();
        }
        Log.e("part", "start: " + target.getTranslationY() + "  endy: " + savedTranslationY);
    }

    @Override
    public void prepareAnimation() {
        // Returns early when isEnabled is set, leaving the saved values and the view's position
        // unchanged.
        if (isEnabled) return;
        savedTranslationX = target.getTranslationX();
        savedTranslationY = target.getTranslationY();
        moveOffScreen();
        hiddenTranslationX = target.getTranslationX();
        hiddenTranslationY = target.getTranslationY();
    }

    private void moveOffScreen() {
        switch (popupAnimation) {
            case TranslateFromLeft:
                // Shifts the view left by its right edge so that edge meets the parent's left;
                // e.g. right 300 and translation 0 give -300.
                target.setTranslationX(-target.getRight() + target.getTranslationX());
                break;
            case TranslateFromTop:
                target.setTranslationY(-target.getBottom() + target.getTranslationY());
                break;
            case TranslateFromRight:
                // Puts the left edge at the parent's measured width; e.g. width 1080, left 100 and
                // translation 0 give 980.
                target.setTranslationX(((View) target.getParent()).getMeasuredWidth() - target.getLeft() + target.getTranslationX());
                break;
            case TranslateFromBottom:
                target.setTranslationY(((View) target.getParent()).getMeasuredHeight() - target.getTop() + target.getTranslationY());
                break;
        }
    }

    @Override
    public void animateOut() {
        if (isCancelled) {
            return;
        }
        ViewPropertyAnimator animator = null;
        switch (popupAnimation) {
            case TranslateFromLeft:
                // These targets are measured from the layout position alone, without adding the
                // current translation as moveOffScreen does.
                hiddenTranslationX = -target.getRight();
                animator = target.animate()
                        .translationX(hiddenTranslationX);
                break;
            case TranslateFromTop:
                hiddenTranslationY = -target.getBottom();
                animator = target.animate()
                        .translationY(hiddenTranslationY);
                break;
            case TranslateFromRight:
                hiddenTranslationX = ((View) target.getParent()).getMeasuredWidth() - target.getLeft();
                animator = target.animate()
                        .translationX(hiddenTranslationX);
                break;
            case TranslateFromBottom:
                hiddenTranslationY = ((View) target.getParent()).getMeasuredHeight() - target.getTop();
                animator = target.animate()
                        .translationY(hiddenTranslationY);
                break;
        }
        if (animator != null) {
            // The exit runs for 80% of animationDuration, e.g. 300 ms becomes 240 ms;
            // configureAnimator gets the animator before start is called.
            configureAnimator(animator.setInterpolator(new FastOutSlowInInterpolator())
                            .setDuration((long) (animationDuration * 0.8))
                            .withLayer())
                    .start();
        }
    }
}
