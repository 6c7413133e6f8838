/*
 * Rotates a list of strings in a TextSwitcher: setTextData replaces the list and shows the first
 * item without animation, startSwitcher posts switchRunnable, which moves to the next item every 3
 * seconds and posts itself again, and detaching from the window cancels it.
 */
package com.galmetra.biz.task.weiget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView

import kotlin.jvm.JvmOverloads

/**
 * 文字轮播：依次向上切换显示一组文字
 */
class TextSwitcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextSwitcher(context, attrs) {

    private val textData = mutableListOf<String>()
    private var index = 0

    private val switchRunnable = object : Runnable {
        override fun run() {
            // Wraps around: with 3 items the index goes 0, 1, 2, 0.
            index = (index + 1) % textData.size
            setText(textData[index])
            postDelayed(this, SWITCH_INTERVAL)
        }
    }

    init {
        setFactory {
            TextView(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
            }
        }
        inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    }

    fun setTextData(data: List<String>) {
        textData.clear()
        textData.addAll(data)
        index = 0
        // Empty data sets null text and leaves index at 0.
        setCurrentText(textData.firstOrNull())
    }

    /**
     * 多于一条时开始轮播
     */
    fun startSwitcher() {
        // Removing first keeps repeated calls from running two rotations at once.
        removeCallbacks(switchRunnable)
        if (textData.size > 1) {
            postDelayed(switchRunnable, SWITCH_INTERVAL)
        }
    }

    fun isEmpty(): Boolean = textData.isEmpty()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(switchRunnable)
    }

    companion object {
        private const val SWITCH_INTERVAL = 3000L
    }
}
