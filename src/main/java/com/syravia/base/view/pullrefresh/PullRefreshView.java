/*
 * Pull-to-refresh container: the scrollable child named by the scroll_content_view attribute
 * reports drags through nested scrolling, and when that child is already at its top, a downward
 * drag scrolls this layout to a negative Y, revealing the header laid out just above the top edge.
 * On finger release, dispatchTouchEvent either settles at the refresh distance and fires the
 * refresh callback, or springs back to zero. startRefresh and stopRefresh move to the same two
 * positions from code. Every animated move goes through the shared Scroller, which only computes
 * positions; invalidate makes computeScroll apply them frame by frame.
 */
package com.syravia.base.view.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent;

import com.syravia.base.R;

import refresh.OnRefreshListener;
import refresh.RefreshHeader;
import refresh.HeaderViewFactory;

import app.util.AppLogger;
import app.util.DensityUtil;

public class PullRefreshView extends FrameLayout implements NestedScrollingParent {
    public View headerView;
    public RefreshHeader refreshHeader;
    public int contentId;
    public View contentView;
    public int headerHeight;
    public int refreshDistance;
    public Scroller scroller;
    public boolean refreshing;
    public OnRefreshListener refreshCallback;
    public boolean canPullDown = true;

    public PullRefreshView(Context context) {
        super(context);
        initView(context, null);
    }

    public PullRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PullRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PullRefreshView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attributeSet){
        // Scroll distance, in pixels, past which a release starts a refresh, and where the header
        // rests while refreshing; header progress is pull distance divided by this.
        refreshDistance = DensityUtil.dp(56);
        // 获取布局参数
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.PullRefreshView, 0, 0);
        int headerType = 0;
        if (array != null) {
            headerType = array.getInt(R.styleable.PullRefreshView_header_type, 0);
            // -1 means onFinishInflate looks up no content view, so contentView stays null and
            // onNestedPreScroll never pulls.
            contentId = array.getResourceId(R.styleable.PullRefreshView_scroll_content_view, -1);
            array.recycle();
        }

        headerView = (View)HeaderViewFactory.create(headerType, context);
        addView(headerView);
        refreshHeader = (RefreshHeader)headerView;

        scroller = new Scroller(context);
    }

    public void startRefresh(){
        refreshing = true;
        // The delta moves from any current offset to -refreshDistance; for example, with
        // refreshDistance 150 and scrollY -200 the dy is 50, ending at -150.
        scroller.startScroll(getScrollX(), getScrollY(), 0, -refreshDistance - getScrollY(), 100);
        invalidate();
        if(refreshHeader != null){
            refreshHeader.onRefreshing(refreshing, 1.0f);
        }
    }

    public void stopRefresh(){
        refreshing = false;
        scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), 600);
        invalidate();
        if(refreshHeader != null){
            // The Scroller has only been started, so this progress reflects the offset the header
            // is leaving from.
            refreshHeader.onRefreshing(refreshing, -getScrollY() * 1.0f / refreshDistance);
        }
    }

    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()){
            scrollTo(getScrollX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With pulling disabled, each touch down closes any shown header, and events go straight
        // to the children.
        if(!canPullDown){
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                stopRefresh();
            }
            return super.dispatchTouchEvent(ev);

        }
        if(ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL){
            // Y轴滑动距离为负数，代表头部已被拉出，
            // 若超过刷新距离，则刷新
            if(getScrollY() < 0){
                // Only a pull strictly beyond refreshDistance refreshes; with 150, a release at
                // -150 springs back, while one at -151 settles at -150.
                if(-getScrollY() > refreshDistance){
                    // 先回到刷新距离处展示头部
                    scroller.startScroll(getScrollX(), getScrollY(), 0, -refreshDistance - getScrollY(), 250);
                    // 触发刷新逻辑
                    if(!refreshing){
                        // A refresh starts only when none is running, so the callback fires once
                        // until stopRefresh clears the flag.
                        if(-getScrollY() >= refreshDistance){
                            refreshing = true;
                        } else {
                            refreshing = false;
                        }
                        if(refreshCallback != null){
                            refreshCallback.onRefresh();
                        }
                    }
                } else {
                    // 未达到刷新距离，回到初始状态
                    scroller.startScroll(getScrollX(), getScrollY(), 0, -getScrollY(), 250);
                }
                invalidate();
                if(refreshHeader != null){
                    // getScrollY still gives the release offset here, because the Scroller has not
                    // moved the view yet.
                    refreshHeader.onRefreshing(refreshing, -getScrollY() * 1.0f / refreshDistance);
                }
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if(contentId != -1){
            contentView = findViewById(contentId);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        AppLogger.logInfo("onLayout mHeaderHeight=" + headerHeight);
        int l = getPaddingLeft();
        int t = getPaddingTop();
        if(headerView != null){
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)headerView.getLayoutParams();
            l += lp.leftMargin;
            // The header's top goes headerHeight above the padding edge, so it stays hidden until
            // scrollY turns negative.
            t = -headerHeight + lp.topMargin + getPaddingTop();
            int r = l + headerView.getMeasuredWidth();
            int b = t + headerView.getMeasuredHeight();
            headerView.layout(l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onLayout, which runs after measuring.
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Every nested scroll is accepted, whatever its axes; the filtering happens in
        // onNestedPreScroll.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {

    }

    @Override
    public void onStopNestedScroll(@NonNull View child) {

    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if(canPullDown){
            // Pulling starts only when the drag comes from the configured content view and that
            // view cannot scroll further up; if scrollY is positive, or zero with an upward drag,
            // nothing is consumed and the child scrolls as usual.
            if(target == contentView && !target.canScrollVertically(-1)){
                // 内容布局已到顶部，无法继续向上滚动
                if(getScrollY() > 0 || (getScrollY() == 0 && dy > 0)){
                    // 头部未拉出时不处理上滑
                } else {
                    // 下拉时由本布局消费滑动距离，位移为滑动距离的一半
                    scrollBy(0, dy / 2);
                    // Half of dy is applied for resistance, so dy -40 lowers scrollY by 20, while
                    // all of dy is claimed so the child stays still.
                    consumed[1] = dy;
                    // An upward drag can carry scrollY past zero; this clamps it back to the
                    // resting position.
                    if(getScrollY() > 0){
                        scrollTo(0 , 0);
                    }
                    if(refreshHeader != null){
                        refreshHeader.onPulling(refreshing, -getScrollY() * 1.0f / refreshDistance);
                    }
                }
            }
        }
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    public void setCanPullDown(boolean canPullDown){
        this.canPullDown = canPullDown;
    }

    public void setRefreshCallback(OnRefreshListener callback){
        refreshCallback = callback;
    }
}
