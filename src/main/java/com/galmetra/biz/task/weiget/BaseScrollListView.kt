/*
 * Vertical container that pairs a HorizontalScrollView, which must be its first child with one
 * content child inside, with a disabled SeekBar added below it that follows the horizontal scroll
 * position.
 */
package com.galmetra.biz.task.weiget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.SeekBar

import kotlin.jvm.JvmOverloads

/**
 * 横向滚动的入口列表：第一个子View为HorizontalScrollView，内容超出宽度时在下方用进度条指示滚动位置
 */
class BaseScrollListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * First access creates the bar and appends it as the last child; disabled and with a
     * transparent thumb, it only indicates.
     */
    private val seekBar by lazy {
        SeekBar(context).apply {
            isEnabled = false
            thumb = ColorDrawable(Color.TRANSPARENT)
            addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    init {
        orientation = VERTICAL
    }

    /**
     * 按内容的可滚动距离设置进度条，滚动时跟随
     */
    fun setSeekbar() {
        val scrollView = getChildAt(0) as HorizontalScrollView
        // Posted so the widths are measured. Example: 1000px of content in a 400px viewport gives
        // max 600 and progress 0 to 600; content that fits hides the bar.
        scrollView.post {
            val range = scrollView.getChildAt(0).width - scrollView.width
            seekBar.visibility = if (range > 0) View.VISIBLE else View.GONE
            seekBar.max = Math.max(range, 0)
            seekBar.progress = scrollView.scrollX
            scrollView.setOnScrollChangeListener { _, scrollX, _, _, _ -> seekBar.progress = scrollX }
        }
    }
}
