/*
 * Flow layout for text tags: setTags replaces all children with styled TextViews, onMeasure wraps
 * them greedily row by row to find the height, and onLayout repeats the same wrapping rule to
 * place them. Both passes must keep the same rule, or the measured height will not match the rows
 * laid out. A tag's click reports its index in the list given to setTags.
 */
package com.galmetra.biz.endless.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import kotlin.jvm.JvmOverloads

/**
 * 标签云：按行排列文字标签，一行放不下时换行，点击标签回调其下标
 */
class TagCloudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * 10dp in pixels (30px at density 3), used as the gap between tags and rows, as a tag's
     * horizontal padding and corner radius, and halved as its vertical padding.
     */
    private val spacing = (resources.displayMetrics.density * 10f).toInt()
    private var onTagClickListener: OnTagClickListener? = null

    fun setOnTagClickListener(listener: OnTagClickListener) {
        onTagClickListener = listener
    }

    fun setTags(tags: List<String>) {
        removeAllViews()
        val padH = spacing
        val padV = spacing / 2
        tags.forEachIndexed { index, tag ->
            addView(TextView(context).apply {
                text = tag
                setTextColor(Color.rgb(102, 102, 102))
                setPadding(padH, padV, padH, padV)
                background = GradientDrawable().apply {
                    cornerRadius = padH.toFloat()
                    setColor(Color.rgb(242, 242, 242))
                }
                setOnClickListener { onTagClickListener?.onTagClick(index) }
            })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // lineWidth already includes the gap after the previous tag. With a 300px row and 30px
            // gaps, tags of 120 and 120 fit (150 + 120 = 270), leaving lineWidth 300, and a third
            // tag of 100 wraps. The lineWidth > 0 test puts a tag wider than the row alone on its
            // line instead of starting with an empty row.
            if (lineWidth > 0 && lineWidth + child.measuredWidth > maxWidth) {
                height += lineHeight + spacing
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += child.measuredWidth + spacing
            lineHeight = Math.max(lineHeight, child.measuredHeight)
        }
        // Rows are one gap apart; the last row's height and the vertical padding are added after
        // the loop.
        height += lineHeight + paddingTop + paddingBottom
        // Width always takes the spec's size; height is the summed rows, resolved against the
        // spec.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // x - paddingLeft plays the part of lineWidth and maxRight - paddingLeft that of
            // maxWidth, so tags wrap where onMeasure counted them.
            if (x > paddingLeft && x + child.measuredWidth > maxRight) {
                x = paddingLeft
                y += lineHeight + spacing
                lineHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + spacing
            lineHeight = Math.max(lineHeight, child.measuredHeight)
        }
    }

    interface OnTagClickListener {
        fun onTagClick(position: Int)
    }
}
