/*
 * Shows a string as a centered horizontal row of one-character TextViews, each drawn on the same
 * background drawable. The constructor reads text, color, size, background and paddings from XML
 * attributes, then builds the row. setText swaps the text and rebuilds every child.
 */
package com.galmetra.lib.base.weiget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.galmetra.lib.base.R

class CharBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var mText: CharSequence? = null
    private var mTextSize: Float = 0f
    private var mTextColor: Int = Color.parseColor("#333333")
    private var mTextPadding = 0
    private var mCharBackground: Drawable? = null
    private var mCharPadding = 0

    init {
        // The 10dp default applies only when no attributes are given; with attributes, a missing
        // textSize falls back to 12dp instead.
        mTextSize = dp2px(10).toFloat()
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CharBackgroundView, 0, 0)
            try {
                //获取信息
                mText = a.getString(R.styleable.CharBackgroundView_text)
                mTextColor = a.getColor(R.styleable.CharBackgroundView_textColor, Color.parseColor("#333333"))
                mTextSize = a.getDimensionPixelSize(R.styleable.CharBackgroundView_textSize, dp2px(12)).toFloat()
                mCharBackground = a.getDrawable(R.styleable.CharBackgroundView_charBackground)
                mTextPadding = a.getDimensionPixelSize(R.styleable.CharBackgroundView_textPadding, 0)
                mCharPadding = a.getDimensionPixelSize(R.styleable.CharBackgroundView_charPadding, 0)
            } finally {
                // The TypedArray must be recycled once every value has been read, even when a read
                // throws.
                a.recycle()
            }
        }
        gravity = Gravity.CENTER
        refreshLayout()
    }

    /**
     * 刷新布局
     */
    private fun refreshLayout() {
        // Clearing first keeps a rebuild from appending a second copy of the characters.
        removeAllViews()
        //遍历取出要显示的字符
        if (mText != null) {
            var i = 0
            val length = mText!!.length
            while (i < length) {
                val c = mText!![i]
                // i is advanced before the margin check, so i < length means another character
                // follows. For "AB": after 'A', 1 < 2 adds the gap; after 'B', 2 < 2 adds none.
                i++
                //创建textView
                val textView = TextView(context)
                //添加信息
                textView.text = c.toString()
                textView.setTextColor(mTextColor)
                // mTextSize already holds pixels, so the unit is PX rather than SP.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
                textView.background = mCharBackground
                textView.setPadding(mCharPadding, mCharPadding, mCharPadding, mCharPadding)
                textView.includeFontPadding = false
                textView.gravity = Gravity.CENTER
                //设置边距
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                //设置边距 当在最后一个文本框时，不设置边距
                if (mText != null && i < mText!!.length) {
                    layoutParams.setMargins(0, 0, mTextPadding, 0)
                }
                textView.layoutParams = layoutParams

                //将做好的添加到自己的view
                addView(textView)
            }
        }

    }

    fun setText(text: CharSequence) {
        this.mText = text
        refreshLayout()
    }

    private fun dp2px(dipValue: Int): Int {
        val r = resources
        // Adding 0.5 rounds to the nearest pixel. For example, 12dp at density 2.75 gives 33.5,
        // which truncates to 33.
        return (dipValue * r.displayMetrics.density + 0.5f).toInt()
    }
}
