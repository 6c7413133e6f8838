/*
 * getItemOffsets reserves the space and onDraw paints the lines into it. Both use hasRightLine, so
 * the reserved right-hand space and the vertical lines always agree. The leftSpacing area is
 * reserved but never painted.
 */
package com.galmetra.lib.base.weiget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分隔线：每项下方一条线；网格中除最后一列外，每项右侧也有一条
 * @param dividerHeight 线宽（px）
 * @param dividerColor 线的颜色
 * @param margin 线两端各留出的距离（px）
 * @param leftSpacing 每项左侧留出的距离（px）
 */
class RecycleViewDivider(
    private val dividerHeight: Int = 1,
    dividerColor: Int = Color.parseColor("#EEEEEE"),
    private val margin: Int = 0,
    private val leftSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = dividerColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(leftSpacing, 0, if (hasRightLine(view, parent)) dividerHeight else 0, dividerHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The horizontal line sits just below the child and is shortened by margin at both
            // ends; a child spanning 0 to 300 with margin 16 gets a line from 16 to 284.
            c.drawRect(
                (child.left + margin).toFloat(), child.bottom.toFloat(),
                (child.right - margin).toFloat(), (child.bottom + dividerHeight).toFloat(), paint
            )
            if (hasRightLine(child, parent)) {
                c.drawRect(
                    child.right.toFloat(), (child.top + margin).toFloat(),
                    (child.right + dividerHeight).toFloat(), (child.bottom - margin).toFloat(), paint
                )
            }
        }
    }

    private fun hasRightLine(view: View, parent: RecyclerView): Boolean {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return false
        val position = parent.getChildAdapterPosition(view)
        // The column comes from the span lookup, so items spanning several columns are placed
        // correctly; with 3 spans, index 0 and 1 get a right line and index 2 does not. A view
        // being removed reports NO_POSITION and gets no line.
        return position != RecyclerView.NO_POSITION &&
                layoutManager.spanSizeLookup.getSpanIndex(position, layoutManager.spanCount) < layoutManager.spanCount - 1
    }
}
