/*
 * Pull-to-refresh header that spins an icon: while pulling, the icon's rotation follows the pull
 * progress, and while refreshing, a looping animator turns it continuously. The owner drives it
 * through onPulling and onRefreshing, and both rely on the animator that initView builds, which
 * every constructor calls. Detaching from the window cancels the spin and remembers whether it was
 * running, so attaching again can restart it.
 */
package com.syravia.base.view.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.syravia.base.R;

import refresh.RefreshHeader;

public class PullRefreshHeaderView extends LinearLayout implements RefreshHeader{
    public View headerView;
    public View iconView;
    public ValueAnimator rotateAnimator;
    /**
     * Set on detach when the animator was running, and cleared on attach or when refreshing stops,
     * so a stop that arrives while detached does not restart the spin later.
     */
    private boolean resumeRotateOnAttach;

    public PullRefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public PullRefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullRefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onRefreshing(boolean refreshing, float scrollProgress) {
        if(refreshing){
            if(!rotateAnimator.isStarted()){
                rotateAnimator.start();
            }
        } else {
            resumeRotateOnAttach = false;
            if(rotateAnimator.isStarted()){
                rotateAnimator.end();
            }
        }
    }

    @Override
    public void onPulling(boolean reachMaxDistance, float scrollProgress) {
        if(!reachMaxDistance){
            // Progress is pull distance over refresh distance, so 0.5 turns the icon 180 degrees;
            // once the maximum is reached the angle is left as it is.
            iconView.setRotation(360f * scrollProgress);
        }
    }

    public void initView(Context context){
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_refresh_header, this, false);
        addView(headerView);

        iconView = headerView.findViewById(R.id.refresh_icon);
        rotateAnimator = ValueAnimator.ofFloat(iconView.getRotation(), 360);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Get current rotated angle from the animation, from the icon's start rotation to 360
                float rotatedAngleOnAnimation = (float) animation.getAnimatedValue();

                // Set custom content to rotate
                iconView.setRotation(rotatedAngleOnAnimation);
            }
        });
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // 永远播放
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeRotateOnAttach) {
            resumeRotateOnAttach = false;
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Read before cancel, because cancel leaves the animator no longer started.
        resumeRotateOnAttach = rotateAnimator.isStarted();
        rotateAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
