package com.galmetra.lib.base.weiget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项下方的分隔线
 * @param dividerHeight 线高（px）
 * @param dividerColor 线的颜色
 * @param margin 线左右两端留出的距离（px）
 */
class RecycleViewDivider(
    private val dividerHeight: Int = 1,
    dividerColor: Int = Color.parseColor("#EEEEEE"),
    private val margin: Int = 0
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = dividerColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, dividerHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            c.drawRect(
                (child.left + margin).toFloat(), top.toFloat(),
                (child.right - margin).toFloat(), (top + dividerHeight).toFloat(), paint
            )
        }
    }
}
