/*
 * Shows a centred advert popup whose image comes from a PopUpInfoBean. Tapping the image closes
 * the popup without an animation and calls a CC detail action, passing the bean's link and id
 * fields as params. The close button dismisses with the scale animation. Every dismiss saves the
 * tips checkbox state under the never-show key. init also stores an identity string and the
 * current time as soon as the popup is constructed, before show is called.
 */
package com.galmetra.biz.index.ui.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.CheckBox
import android.widget.ImageView
import com.billy.cc.core.component.CC
import com.galmetra.biz.index.R
import com.galmetra.biz.index.mvp.model.bean.PopUpInfoBean
import com.galmetra.lib.base.glide.ImageLoaderUtils
import com.galmetra.lib.base.utils.TbcSPUtils
import razerdp.basepopup.BasePopupWindow

class IndexAdvertPopup(context: Context, val bean: PopUpInfoBean) : BasePopupWindow(context) {

    init {
        setPopupGravity(Gravity.CENTER)
        init()
    }

    private fun init() {
        val popupView = contentView
        val ctx = popupView.context

        val img: ImageView = popupView.findViewById(R.id.ivIndexAdvertPopupImg)
        ImageLoaderUtils.loadImage(ctx, img, bean.fileUrl, radius = 6)

        popupView.findViewById<ImageView>(R.id.ivIndexAdvertPopupImg).setOnClickListener {
            // The dismiss animation is skipped here, so the detail action is called straight after
            // the popup closes.
            dismissWithOutAnimate()
            CC.obtainBuilder("biz_index_provide")
                .setActionName("index_intent_advert_popup_detail_provide")
                .setContext(popupView.context)
                .setParams(mapOf(
                    "sourceType" to bean.sourceType,
                    "linkUrl" to bean.linkUrl,
                    "linkTitle" to bean.linkTitle,
                    "popularizeId" to bean.popularizeId,
                    "resourceId" to bean.resourceId))
                .build().call()
        }

        popupView.findViewById<ImageView>(R.id.ivIndexAdvertPopupClose).setOnClickListener {
            dismiss()
        }

        setOnDismissListener(object: OnDismissListener() {
            override fun onDismiss() {
                // The checkbox is read when the popup closes, so the last state wins: closing with
                // it unchecked writes false over an earlier true.
                TbcSPUtils.getSP().put(
                        TbcSPUtils.Constant.NEVER_SHOW_ADVERT_POPUP,
                        popupView.findViewById<CheckBox>(R.id.cbxIndexAdvertPopupTips).isChecked)
            }
        })

        //唯一身份标识
        val identification = bean.resourceId + bean.storeFileId + bean.linkUrl
        // The identity and the show time are written in init, so constructing the popup records
        // them even if show is never called.
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.ADVERT_POPUP_UNIQUE_IDENTIFICATION, identification)

        //记录展示时间
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.ADVERT_POPUP_LAST_SHOW_TIME, System.currentTimeMillis())
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.biz_index_advert_popup_layout)
    }

    /**
     * The show animation passes true and the dismiss animation passes false, so the popup scales
     * in and then scales back out.
     */
    override fun onCreateShowAnimation(): Animation {
        return getDefaultScaleAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultScaleAnimation(false)
    }
}
