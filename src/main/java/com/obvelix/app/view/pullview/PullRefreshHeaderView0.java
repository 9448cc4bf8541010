/*
 * Draws the header for a pull-to-refresh container and shows where a pull stands. The owner
 * reports pull progress as a percent, where 1 means the full refresh distance. Below 1 the header
 * shows the pull hint, and below 2.12 it shows the release hint. Past that it swaps to the back
 * layout. The icon turns with the finger while pulling and spins forever while refreshing.
 * Spinning pauses when the view leaves the window and resumes on reattach.
 */
package com.obvelix.app.view.pullview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obvelix.app.R;

import refresh.RefreshHeader;

import app.util.AppLogger;

public class PullRefreshHeaderView0 extends LinearLayout implements RefreshHeader {

	public View headerLayout;
	public View refreshLayout;
	public View backLayout;
	public View refreshIcon;
	public TextView refreshTip;
	public ValueAnimator rotateAnimator;
	/**
	 * Set on detach if the spinner was running, so reattaching restarts it. It is cleared when
	 * refreshing stops, so a header detached mid-refresh does not spin again after refresh ends.
	 */
	private boolean resumeRotateOnAttach;

	public PullRefreshHeaderView0(Context context) {
		super(context);
		initView(context);
	}

	public PullRefreshHeaderView0(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullRefreshHeaderView0(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@Override
	public void setRefreshing(boolean refreshing, float percent) {
		if (refreshing) {
			if (!rotateAnimator.isStarted()) {
				rotateAnimator.start();
			}
		} else {
			resumeRotateOnAttach = false;
			if (rotateAnimator.isStarted()) {
				rotateAnimator.end();
			}
		}
		// Uses the same 2.12 limit as the owner's collapse case: a release that far up hides the
		// header's content and background entirely.
		if (percent > 2.12) {
			refreshLayout.setVisibility(INVISIBLE);
			backLayout.setVisibility(INVISIBLE);
			setBackground(null);
		}
	}

	@Override
	public void onPullProgress(boolean isRefreshing, float percent) {

		AppLogger.logInfo("onPull refresh=" + isRefreshing);
		AppLogger.logInfo("onPull percent=" + percent);
		AppLogger.logInfo("onPull getHeight=" + headerLayout.getHeight());
		// Rotation tracks the pull, so a percent of 0.5 turns the icon 180 degrees. This is
		// skipped while refreshing so it does not fight the running animator.
		if (!isRefreshing) refreshIcon.setRotation(percent * 360);
		this.setBackgroundColor(getResources().getColor(R.color.BG1));
		// A percent of 0.6 shows the pull hint, 1.5 shows the release hint, and 2.5 shows only the
		// back layout.
		if (percent < 1) {
			refreshLayout.setVisibility(VISIBLE);
			backLayout.setVisibility(INVISIBLE);
			refreshTip.setText(getResources().getText(R.string.pull_to_refresh));
		} else if (percent < 2.12) {
			refreshLayout.setVisibility(VISIBLE);
			backLayout.setVisibility(INVISIBLE);
			refreshTip.setText(getResources().getText(R.string.release_to_refresh));
		} else {
			refreshLayout.setVisibility(INVISIBLE);
			backLayout.setVisibility(VISIBLE);
		}
	}

	public void initView(Context context) {
		headerLayout = LayoutInflater.from(context).inflate(R.layout.pull_refresh_header0, null, false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerLayout.setLayoutParams(params);
		addView(headerLayout);
		refreshLayout = headerLayout.findViewById(R.id.refresh_layout);
		backLayout = headerLayout.findViewById(R.id.back_layout);
		refreshIcon = headerLayout.findViewById(R.id.refresh_icon);
		refreshTip = headerLayout.findViewById(R.id.refresh_tip);
		// The start value is read once here, from the icon's rotation at inflation time, and each
		// repeat runs from there to 360 degrees.
		rotateAnimator = ValueAnimator.ofFloat(refreshIcon.getRotation(), 360.0f);
		rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				refreshIcon.setRotation(value);
			}
		});
		// A linear, infinite, 1000 ms cycle gives a steady one-turn-per-second spin until end() or
		// cancel() is called.
		rotateAnimator.setInterpolator(new LinearInterpolator());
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
		// Read before cancel(), because cancelling makes isStarted() false.
		resumeRotateOnAttach = rotateAnimator.isStarted();
		rotateAnimator.cancel();
		super.onDetachedFromWindow();
	}
}
