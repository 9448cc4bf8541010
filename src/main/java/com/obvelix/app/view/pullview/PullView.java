/*
 * Wraps scrolling content in a frame that can be pulled down to refresh. A factory-built header is
 * laid out just above the top edge, and pulling reveals it by giving the frame a negative scroll
 * offset. Nested pre-scroll events from content already at its top move the frame at half the
 * finger's distance. On release, the pull is compared with refreshHeight: a short pull springs
 * back, and a medium one settles at refreshHeight and fires the refresh callback. A pull past 2.12
 * times refreshHeight retracts fully and fires the collapse callback. A Scroller drives each of
 * these animations through computeScroll, and finishRefreshing() ends a refresh.
 */
package com.obvelix.app.view.pullview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent;

import com.obvelix.app.R;

import refresh.CollapseCallback;
import refresh.HeaderFactory;
import refresh.RefreshCallback;
import refresh.RefreshHeader;

import app.util.AppLogger;
import app.util.DensityUtil;

public class PullView extends FrameLayout implements NestedScrollingParent {

	public View headerView;
	public int headerHeight;
	public Scroller scroller;
	public boolean refreshing;
	/**
	 * Pull distance that maps to a header percent of 1, and the offset the frame rests at while
	 * refreshing.
	 */
	public int refreshHeight;
	public RefreshHeader header;
	public int collapsedFinalHeight;
	public View scrollContentView;
	public RefreshCallback refreshCallback;
	public CollapseCallback collapseCallback;
	/**
	 * -1 means no id was set, and then nested scrolls from any target may pull the frame.
	 */
	public int scrollContentViewId;
	public boolean canPullDown=true;
	public boolean canPullUp=true;

	public PullView(@NonNull Context context) {
		super(context);
		init(context, null);
	}

	public PullView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public PullView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	public void init(@NonNull Context context, @Nullable AttributeSet attrs) {
		refreshHeight = DensityUtil.dp2px(66);
		int headerType = 0;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullRefreshView, 0, 0);
		if (a != null) {
			headerType = a.getInt(R.styleable.PullRefreshView_header_type, 0);
			collapsedFinalHeight = a.getDimensionPixelOffset(R.styleable.PullRefreshView_collapsed_final_height, DensityUtil.dp2px(168));
			scrollContentViewId = a.getResourceId(R.styleable.PullRefreshView_scroll_content_view, -1);
			a.recycle();
		}
		// The factory's result is cast both to View and to RefreshHeader, so it must be both.
		headerView = (View) HeaderFactory.createHeader(headerType, context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(params);
		addView(headerView);
		header = (RefreshHeader) headerView;
		scroller = new Scroller(context);
	}

	public void resetScroll() {
		scroller.forceFinished(true);
		scrollTo(0, 0);
	}

	public void startRefreshing() {
		refreshing = true;
		// The scroll delta is chosen to land at -refreshHeight from wherever the frame is. From 0
		// with refreshHeight 198 px, dy is -198 over 100 ms.
		scroller.startScroll(getScrollX(), getScrollY(), 0, -refreshHeight - getScrollY(), 100);
		invalidate();
		if (header != null) header.setRefreshing(refreshing, 1.0f);
	}

	@Override
	public void computeScroll() {
		// Each step moves the frame and requests another draw, which calls this again until the
		// scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(getScrollX(), scroller.getCurrY());
			invalidate();
		}
	}

	public void finishRefreshing() {
		refreshing = false;
		scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), 600);
		invalidate();
		// The header gets the percent at the start of the retract, since the scroll has not moved
		// yet.
		if (header != null) header.setRefreshing(refreshing, -getScrollY() * 1.0f / refreshHeight);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With pulling disabled, every touch-down retracts any visible header.
		if (!canPullDown) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				finishRefreshing();
			}
			return super.dispatchTouchEvent(ev);
		}
		// Only a release while the frame is pulled down (negative scroll) is settled here.
		if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && getScrollY() < 0) {
			// For example, a scroll of -300 with refreshHeight 198 gives 1.52, which takes the
			// refresh branch.
			float scale = -getScrollY() * 1.0f / refreshHeight;
			if (scale < 1) {
				scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), 250);
				invalidate();
			} else if (scale < 2.12) {
				scroller.startScroll(getScrollX(), getScrollY(), 0, -refreshHeight - getScrollY(), 250);
				invalidate();
				if (!refreshing) {
					// The scroller moves the frame only in later computeScroll calls, so this
					// still reads the release offset. Since scale is at least 1 here, this sets
					// refreshing to true.
					refreshing = -getScrollY() >= refreshHeight;
					if (refreshCallback != null) refreshCallback.onRefresh();
				}
			} else {
				AppLogger.logInfo("dispatchTouchEvent collaps");
				scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), 500);
				invalidate();
				if (collapseCallback != null) collapseCallback.onCollapse();
			}
			// Uses the release offset, so a collapse-size release reports above 2.12 and the
			// header hides itself.
			if (header != null) header.setRefreshing(refreshing, -getScrollY() * 1.0f / refreshHeight);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		if (scrollContentViewId != -1) {
			// Looked up here because the XML children exist only once inflation finishes.
			scrollContentView = findViewById(scrollContentViewId);
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		AppLogger.logInfo("onLayout mHeaderHeight=" + headerHeight);
		AppLogger.logInfo("onLayout getHeight=" + getHeight());
		int mPaddingLeft = getPaddingLeft();
		int mPaddingTop = getPaddingTop();
		if (headerView != null) {
			// The header sits above the visible area, shifted up by its own height
			MarginLayoutParams headerLP = (MarginLayoutParams) headerView.getLayoutParams();
			int l = mPaddingLeft + headerLP.leftMargin;
			int t = -headerHeight + headerLP.topMargin + getPaddingTop();
			int r = l + headerView.getMeasuredWidth();
			int b = t + headerView.getMeasuredHeight();
			headerView.layout(l, t, r, b);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Cached for onLayout, which runs after measuring and needs the height to park the header
		// above the top.
		headerHeight = headerView.getMeasuredHeight();
	}

	@Override
	public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
	}

	@Override
	public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
	}

	@Override
	public void onStopNestedScroll(@NonNull View target) {
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		if (!canPullDown) return;
		// A pull starts only when the content cannot scroll further up and the frame is not
		// scrolled below its top. The finger must be moving down (dy < 0) or a pull must already
		// be in progress.
		if ((scrollContentView == null || target == scrollContentView)
				&& !target.canScrollVertically(-1) && getScrollY() <= 0
				&& (getScrollY() != 0 || dy < 0)
		) {
			// Halving adds resistance: a dy of -40 pulls the frame 20 px, yet all of dy is
			// consumed so the content does not scroll too.
			scrollBy(0, dy / 2);
			consumed[1] = dy;
			// Pushing back up can overshoot. From -10 with dy 40 the frame reaches 10, so it is
			// clamped to 0.
			if (getScrollY() > 0) scrollTo(0, 0);
			if (header != null) header.onPullProgress(refreshing, -getScrollY() * 1.0f / refreshHeight);
		}
	}

	@Override
	public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
		return false;
	}

	@Override
	public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
		// Accepts nested scrolls on any axis whenever pulling down is enabled.
		return canPullDown;
	}

	@Override
	public int getNestedScrollAxes() {
		return 0;
	}

	public void setCanPullDown(boolean canPull) {
		canPullDown=canPull;
	}

	public void setCanPullUp(boolean canPull) {
		canPullUp=canPull;
	}

	public void setPullDownCollapseCallback(CollapseCallback callback) {
		collapseCallback = callback;
	}

	public void setRefreshCallback(RefreshCallback callback) {
		refreshCallback = callback;
	}
}
