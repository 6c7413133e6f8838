/*
 * Wraps an activity's content in a SlideBackInterceptLayout and watches touches on it: a press
 * near either side edge starts tracking, and lifting far enough inward in the matching direction
 * calls callBack. Layouts are kept per activity in a weak map, so unregisterSlideBack can find one
 * again without keeping a finished activity alive. Registration moves decorView's first child, so
 * it must come after setContentView.
 */
package com.meltaria.slidebacklib

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.ViewGroup
import com.meltaria.slidebacklib.widget.SlideBackInterceptLayout
import java.util.WeakHashMap

/**
 * 侧滑返回：从屏幕左边或右边缘向内滑过一段距离后松手，调用 callBack
 */
private val slideBackLayouts = WeakHashMap<Activity, SlideBackInterceptLayout>()

/**
 * 在 setContentView 之后调用。页面内容包进 SlideBackInterceptLayout。
 * @param haveScroll 页面中有会消费触摸的可滑动控件时为 true：边缘处按下的手势先由侧滑返回接管
 */
@SuppressLint("ClickableViewAccessibility")
fun registerSlideBack(activity: Activity, haveScroll: Boolean = false, callBack: () -> Unit) {
    val metrics = activity.resources.displayMetrics
    // Thresholds are in pixels: at density 2 the edge strip is 36 px and the return distance 160
    // px.
    val edge = 18 * metrics.density
    val backDistance = 80 * metrics.density
    val decorView = activity.window.decorView as ViewGroup
    val content = decorView.getChildAt(0)
    val layout = SlideBackInterceptLayout(activity).withSideSlideLength(if (haveScroll) edge else 0f)
    decorView.removeView(content)
    layout.addView(content)
    decorView.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

    var startX = -1f
    layout.setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val fromEdge = event.rawX <= edge || event.rawX >= view.width - edge
                // Returning false for a press outside the strips means this listener gets no later
                // events of that gesture.
                startX = if (fromEdge) event.rawX else -1f
                fromEdge
            }
            MotionEvent.ACTION_UP -> {
                // Read before startX is reset, so the return value says whether this gesture was
                // tracked.
                val tracking = startX >= 0
                // 从左边缘向右或从右边缘向左，滑过的距离够长才返回
                if (tracking && Math.abs(event.rawX - startX) >= backDistance &&
                    (startX <= edge) == (event.rawX > startX)
                ) {
                    // At density 2, a press at rawX 10 lifted at 200 has moved 190 px rightward
                    // from the left strip and calls back; lifted at 100 it has moved only 90 px.
                    callBack()
                }
                startX = -1f
                tracking
            }
            MotionEvent.ACTION_CANCEL -> {
                startX = -1f
                false
            }
            else -> startX >= 0
        }
    }
    slideBackLayouts[activity] = layout
}

/**
 * 取消侧滑返回
 */
fun unregisterSlideBack(activity: Activity) {
    // remove also drops the map entry, so a second call finds nothing and does nothing.
    slideBackLayouts.remove(activity)?.setOnTouchListener(null)
}
