/*
 * Shows text that can fold to six lines, with a toggle label under it. setContentText sets the
 * text and, once it is laid out, shows the toggle only for text longer than six lines;
 * setCollapsed applies the line limit and the toggle label; tapping the toggle flips the state and
 * then reports the new state to the listener.
 */
package com.galmetra.biz.community.weiget

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.galmetra.biz.community.R

import kotlin.jvm.JvmOverloads

/**
 * 可展开/收起的正文：超过最大行数时收起显示，点击“全文/收起”切换
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val contentView = TextView(context).apply {
        setTextColor(Color.rgb(51, 51, 51))
        movementMethod = LinkMovementMethod.getInstance()
    }
    private val toggleView = TextView(context).apply {
        setTextColor(Color.rgb(47, 91, 140))
        visibility = View.GONE
    }
    /**
     * Starts true, but no line limit or toggle label is applied until setCollapsed is first
     * called.
     */
    private var collapsed = true
    private var listener: OnExpandStateChangeListener? = null

    init {
        orientation = VERTICAL
        addView(contentView)
        addView(toggleView)
        toggleView.setOnClickListener {
            setCollapsed(!collapsed)
            listener?.onExpandStateChanged(collapsed)
        }
    }

    fun setContentText(text: CharSequence?) {
        contentView.text = text
        // Example: seven laid-out lines show the toggle; exactly six keep it hidden.
        contentView.post {
            // 行数只有在排版后才知道，超过最大行数才提供切换
            toggleView.visibility = if (contentView.lineCount > MAX_COLLAPSED_LINES) View.VISIBLE else View.GONE
        }
    }

    fun setCollapsed(collapsed: Boolean) {
        this.collapsed = collapsed
        // Int.MAX_VALUE lifts the limit when expanded.
        contentView.maxLines = if (collapsed) MAX_COLLAPSED_LINES else Int.MAX_VALUE
        toggleView.setText(if (collapsed) R.string.biz_community_expand_text else R.string.biz_community_collapse_text)
    }

    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener) {
        this.listener = listener
    }

    /**
     * 回调切换后的收起状态
     */
    fun interface OnExpandStateChangeListener {
        fun onExpandStateChanged(collapsed: Boolean)
    }

    companion object {
        private const val MAX_COLLAPSED_LINES = 6
    }
}
