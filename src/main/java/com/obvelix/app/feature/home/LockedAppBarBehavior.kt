/*
 * Changes how an AppBarLayout follows nested scrolls and flings in a CoordinatorLayout. The
 * (Context, AttributeSet) constructor puts its own OverScroller into an ancestor class's private
 * "scroller" field by reflection, so that onNestedPreScroll can abort flings running on that
 * scroller. While MainActivity shows FragmentMovieList, a fling fully collapses or expands the bar
 * and is consumed. Nested scrolls are neither started nor passed to super once the bar's offset
 * equals its full scroll range.
 */
package com.obvelix.app.feature.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.OverScroller

import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.obvelix.app.MainActivity
import com.google.android.material.appbar.AppBarLayout

import app.util.ContextHolder

@StabilityInferred(parameters = 0)
class LockedAppBarBehavior : AppBarLayout.Behavior {
    /**
     * This constructor never calls initScroller, so scroller stays null and the fling abort in
     * onNestedPreScroll is skipped.
     */
    constructor() : super() { }

    private var scroller: OverScroller? = null

    private fun initScroller(context: Context) {
        if (scroller != null) return

        // 创建你自己的 OverScroller 实例
        scroller = OverScroller(context)

        // 通过反射用自定义的 scroller 替换父类的
        try {
            // Looks up the field three classes above this one. If that lookup fails, the exception
            // is swallowed and the parent keeps its default scroller, while the local one is never
            // driven by it.
            val clazz = LockedAppBarBehavior::class.java.superclass.superclass.superclass
            val field = clazz.getDeclaredField("scroller")
            field.isAccessible = true
            field.set(this, scroller)
        } catch (e: Exception) {
            // 反射失败时继续使用父类默认的 scroller
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (context != null) {
            initScroller(context)
        }
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View,
        velocityX: Float, velocityY: Float, consumed: Boolean
    ): Boolean {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, abl: AppBarLayout, target: View, velocityX: Float, velocityY: Float): Boolean {
        val act = ContextHolder.currentActivity
        if (act == null || act !is MainActivity) {
            return super.onNestedPreFling(coordinatorLayout, abl, target, velocityX, velocityY)
        }

        // 如果当前fragment是电影则ap锁定
        val adapter = act.fragments
        val size = adapter.size
        val currentItem = act.binding.viewPager.currentItem
        // Guards the fragment lookup against a pager index outside the fragment list.
        if (currentItem in 0..<size) {
            // Positive velocityY (swiping up) collapses the bar and negative expands it, both
            // animated. Zero velocity changes nothing, but the fling is still consumed.
            if (act.fragments[act.binding.viewPager.currentItem] is FragmentMovieList) {
                // 如果触发fling，并且方向正确,右上滑手势快速处理
                // 向上: velocityY > 0, 向下: velocityY < 0
                if (velocityY > 0) { // 向上滑动
                    abl.setExpanded(false, true) // 直接收起
                } else if (velocityY < 0) { // 向下滑动
                    abl.setExpanded(true, true) // 直接展开
                }
                return true // 消费掉，不继续执行默认逻辑
            }
        }
        return super.onNestedPreFling(coordinatorLayout, abl, target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        scroller?.let {
            // Any fling still running on the scroller is aborted before the new scroll is handled.
            if (it.computeScrollOffset()) {
                scroller?.abortAnimation()
            }
        }

        // For non-touch (fling) scrolling while the offset is 0, the nested scroll on the target
        // is stopped.
        if (type == ViewCompat.TYPE_NON_TOUCH && this.topAndBottomOffset == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }

        // Forwards to super only when the offset's magnitude differs from totalScrollRange. With a
        // range of 300 and an offset of -300 (fully collapsed), the bar consumes nothing here.
        if (Math.abs(child.totalScrollRange.toDouble()) != Math.abs(this.topAndBottomOffset.toDouble())) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        val break1 = super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type)
        // Starts a nested scroll only when super agrees and the bar is not at its full scroll
        // range, the same check as in onNestedPreScroll.
        return break1 && Math.abs(child.totalScrollRange.toDouble()) != Math.abs(this.topAndBottomOffset.toDouble())
    }
}
