/*
 * Vertical LinearLayoutManager that snaps a full page at a time through a PagerSnapHelper and
 * reports page events. Attaching to a RecyclerView hooks up the snap helper and registers this
 * object for child attach and detach; every scroll step stores its direction in drift, which
 * detach events use to say which way a released page left; when scrolling stops, the page the snap
 * helper settled on is reported as selected.
 */
package com.galmetra.biz.endless.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖向整页滑动的LayoutManager：每次停在一页上，并把页面的加载、释放、选中通知给监听
 */
class PagerLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false),
    RecyclerView.OnChildAttachStateChangeListener {

    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    private var drift = 0

    fun setOnViewPagerListener(listener: OnViewPagerListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(this)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(this)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Positive dy moves toward later positions; the last value is kept for
        // onChildViewDetachedFromWindow.
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val snapView = snapHelper.findSnapView(this) ?: return
            val position = getPosition(snapView)
            // isBottom is true only on the last item: with 5 items, settling on position 4 reports
            // true.
            listener?.onPageSelected(position, position == itemCount - 1)
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // 第一页加载出来时视为列表加载完毕
        if (childCount == 1) {
            listener?.onInitComplete()
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // A dy of 0 also counts as moving forward, since the test is drift >= 0.
        listener?.onPageRelease(drift >= 0, getPosition(view))
    }

    interface OnViewPagerListener {
        fun onInitComplete()

        fun onPageRelease(isNext: Boolean, position: Int)

        fun onPageSelected(position: Int, isBottom: Boolean)
    }
}
