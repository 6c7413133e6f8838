/*
 * Intercepts touches that start near the left or right edge, so slide-back can start there while
 * other touches go to the children.
 */
package com.meltaria.slidebacklib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SlideBackInterceptLayout constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var sideSlideLength = 0f

    fun withSideSlideLength(sideSlideLength: Float):SlideBackInterceptLayout {
        this.sideSlideLength = sideSlideLength
        return this
    }

    /**
     * rawX is a screen coordinate, but width is this view's own width. With width 1080 and length
     * 40, a down at rawX ≤ 40 or ≥ 1040 is intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return ev.action == MotionEvent.ACTION_DOWN
                && (ev.rawX <= sideSlideLength || ev.rawX >= width - sideSlideLength)

    }
}
