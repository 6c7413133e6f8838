/*
 * Draws a centered horizontal bar, as tall as the view, that widens from a minimum width to the
 * full view width while fading, then restarts. onDraw paints one frame and, while isLoading is
 * set, calls invalidate, whose override advances count and recomputes rippleWidth, so each redraw
 * schedules the next. Attaching to a window starts the loop, and stop ends it.
 */
package com.galmetra.biz.endless.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.galmetra.biz.endless.R

import kotlin.jvm.JvmOverloads

class LoadingRippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val mRippleColor: Int
    private val mMinRippleWidth: Int

    //for view animation
    private var count = 0
    private var currentWidth = 0
    private var rippleWidth: Int

    private var isLoading = false

    private val mPaint by lazy {
        Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LoadingRippleView)
        mRippleColor = array.getColor(R.styleable.LoadingRippleView_rippleColor, Color.GRAY)
        mMinRippleWidth = array.getDimensionPixelOffset(
            R.styleable.LoadingRippleView_minRippleWidth,
            (resources.displayMetrics.density * 20f).toInt()
        )
        array.recycle()
        rippleWidth = mMinRippleWidth
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        currentWidth = w
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Opacity falls linearly with count: 0.9 at count 0, 0.6 at count 15, 0.3 at count 30
        // (FPS).
        alpha = 0.9f - count.toFloat() / FPS * 0.6f
        mPaint.color = mRippleColor
        mPaint.strokeWidth = this.height.toFloat()
        canvas.drawLine(
            currentWidth / 2f - rippleWidth / 2,
            (height / 2).toFloat(),
            currentWidth / 2f + rippleWidth / 2,
            (height / 2).toFloat(),
            mPaint
        )
        if (isLoading) {
            invalidate()
        }
    }

    override fun invalidate() {
        super.invalidate()
        count++
        if (count > FPS) count = 0
        // Integer math truncates the step. With width 300 and minimum 60, the step is (300 - 60) /
        // 30 = 8, so count 15 gives 60 + 120 = 180. count cycles from 0 to 30, so any invalidate
        // call advances the animation, including calls from the framework.
        rippleWidth = mMinRippleWidth + (currentWidth - mMinRippleWidth) / FPS * count
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    fun start() {
        if (!isLoading) {
            isLoading = true
            invalidate()
        }
    }

    fun stop() {
        if (isLoading) {
            isLoading = false
            invalidate()
        }
    }

    companion object {
        private const val FPS = 30
    }
}
