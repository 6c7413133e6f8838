/*
 * Shows a blurred, bottom-sliding popup that displays today's day, weekday and month/year and
 * offers buttons that each close the popup and then call another component through CC. The
 * constructor applies the background settings and then runs init, which fills the date labels and
 * wires the click handlers on contentView. The short-video button opens a second, two-item
 * MaterialDialog, and the item the user picks decides which CC action is called. Only the inner
 * ConstraintLayout is animated, and it uses the default slide-from-bottom animation set.
 */
package com.galmetra.biz.index.ui.popup

import android.animation.Animator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.billy.cc.core.component.CC
import com.galmetra.biz.index.R
import com.galmetra.lib.base.utils.DateUtils
import com.galmetra.lib.base.utils.ResUtils
import com.galmetra.lib.base.utils.StringFormatUtils
import razerdp.basepopup.BasePopupWindow

/**
 * 首页发布事件弹窗
 */
class IndexAddPopup(val ctx: Context) : BasePopupWindow(ctx) {
    init {
        setBackground(0)
        setBlurBackgroundEnable(true)

        init()
    }

    private fun init() {
        // init reads contentView, so it relies on the content view from onCreateContentView
        // already existing when the init block runs.
        val popupView = contentView

        popupView.findViewById<TextView>(R.id.tvIndexAddPopupDay).text = DateUtils.getCurrentDay()
        popupView.findViewById<TextView>(R.id.tvIndexAddPopupWeek).text =
            StringFormatUtils.formatChinaDayOfWeek(DateUtils.getCurrentDayOfWeek())

        // The pattern gives the two-digit month, a slash and the four-digit year.
        popupView.findViewById<TextView>(R.id.tvIndexAddPopupMonthYear).text =
            DateUtils.getCurrentDateString("MM/yyyy")

        popupView.findViewById<TextView>(R.id.tvIndexAddPopupPost).setOnClickListener {
            // Each handler dismisses first and then makes the CC call, so the popup is already
            // closing when the target opens.
            dismiss()
            CC.obtainBuilder("biz_index_provide")
                .setActionName("index_intent_community_post_provide")
                .setContext(ctx).build().call()
        }

        popupView.findViewById<TextView>(R.id.tvIndexAddPopupMicroAudio).setOnClickListener {
            dismiss()
            CC.obtainBuilder("biz_index_provide")
                .setActionName("index_intent_community_micro_audio_provide")
                .setContext(ctx).build().call()
        }

        popupView.findViewById<TextView>(R.id.tvIndexAddPopupSVideo).setOnClickListener {
            dismiss()
            // The dialog is built on ctx rather than on the popup, so it can still show after the
            // popup has been dismissed.
            val dialog = MaterialDialog(ctx)
            dialog.listItems(items = listOf(
                ResUtils.getString(R.string.biz_index_add_popup_svideo_record),
                ResUtils.getString(R.string.biz_index_add_popup_svideo_local)
            )) { _, index, _ ->
                val actionName = if (index == 0) "svideo_intent_to_recorder" else "svideo_intent_to_import"
                CC.obtainBuilder("biz_svideo")
                    .setActionName(actionName).setContext(ctx).build().call()
            }
            dialog.show()
        }

        popupView.findViewById<ImageView>(R.id.ivIndexAddPopupClose).setOnClickListener { dismiss() }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.biz_index_add_popup_layout)
    }

    /**
     * The show animator runs on this inner layout and not on the whole popup.
     */
    override fun onCreateAnimateView(): View {
        return contentView.findViewById<ConstraintLayout>(R.id.clIndexAddPopupLayout)
    }

    override fun onCreateShowAnimator(): Animator {
        return getDefaultSlideFromBottomAnimationSet()
    }
}
