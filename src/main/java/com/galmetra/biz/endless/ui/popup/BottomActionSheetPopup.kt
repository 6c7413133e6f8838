/*
 * Shows a bottom-anchored sheet that lists text actions above a cancel row. Callers gather items
 * through Builder, whose build passes the items and the optional listener to the private
 * constructor. The init block then wires the cancel button, a vertical RecyclerView with dividers,
 * and an ActionSheetAdapter that draws each item's text in its own color. Tapping a row dismisses
 * the sheet first and then reports that item's text and position to the listener, if there is one.
 */
package com.galmetra.biz.endless.ui.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmetra.biz.endless.R
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.weiget.RecycleViewDivider
import razerdp.basepopup.BasePopupWindow

class BottomActionSheetPopup private constructor(
    context: Context,
    list: List<ActionSheetItem>,
    onActionClickListener: OnActionClickListener?
) :
    BasePopupWindow(context) {

    init {
        // Anchors the sheet to the bottom edge, which matches the vertical slide animations below.
        popupGravity = Gravity.BOTTOM
        init(list, onActionClickListener)
    }

    private fun init(list: List<ActionSheetItem>, onActionClickListener: OnActionClickListener?) {
        val contentView = contentView
        contentView.findViewById<TextView>(R.id.tvBottomActionSheetCancel)
                .setOnClickListener { dismiss() }
        // Rows stack vertically, with a RecycleViewDivider between them.
        val linearLayoutManager = LinearLayoutManager(context)
        contentView.findViewById<RecyclerView>(R.id.rvBottomActionSheet).layoutManager =
                linearLayoutManager
        contentView.findViewById<RecyclerView>(R.id.rvBottomActionSheet)
                .addItemDecoration(RecycleViewDivider(2))
        contentView.findViewById<RecyclerView>(R.id.rvBottomActionSheet).adapter =
                ActionSheetAdapter(list).apply {
                    setOnItemClickListener { _, _, position ->
                        dismiss()
                        onActionClickListener?.onActionClick(list[position].text, position)
                    }
                }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.biz_endless_bottom_action_sheet_popup)
    }

    override fun onCreateShowAnimation(): Animation {
        // Slides in from one full height below to its resting place over 300 ms, and dismissal
        // reverses this in 200 ms.
        return getTranslateVerticalAnimation(1f, 0f, 300)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 200)
    }

    /**
     * Keeps items in the order they are added, which becomes the row order. The listener is
     * optional and stays null if it is never set.
     */
    class Builder(private val context: Context) {
        private val items: MutableList<ActionSheetItem>
        private var onActionClickListener: OnActionClickListener? = null
        fun addItem(text: String): Builder {
            // Without an explicit color the text uses R.color.gray_6, which is resolved when the
            // item is added.
            items.add(ActionSheetItem(text, ResUtils.getColor(R.color.gray_6)))
            return this
        }

        fun addItem(text: String, @ColorInt textColor: Int): Builder {
            items.add(ActionSheetItem(text, textColor))
            return this
        }

        fun setOnActionClickListener(onActionClickListener: OnActionClickListener): Builder {
            this.onActionClickListener = onActionClickListener
            return this
        }

        fun build(): BottomActionSheetPopup {
            return BottomActionSheetPopup(context, items, onActionClickListener)
        }

        init {
            items = ArrayList()
        }
    }

    class ActionSheetItem(val text: String, @field:ColorInt @param:ColorInt val textColor: Int)

    class ActionSheetAdapter(data: List<ActionSheetItem>?) :
        BaseQuickAdapter<ActionSheetItem, BaseViewHolder>(
            R.layout.biz_endless_bottom_action_sheet_item_layout,
            data
        ) {
        override fun convert(helper: BaseViewHolder, item: ActionSheetItem) {
            helper.run {
                setText(R.id.tvBottomActionSheetItem, item.text)
                setTextColor(R.id.tvBottomActionSheetItem, item.textColor)
            }

        }
    }

    interface OnActionClickListener {
        fun onActionClick(actionText: String, position: Int)
    }
}
