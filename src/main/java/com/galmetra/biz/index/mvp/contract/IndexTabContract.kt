/*
 * Defines the MVP contract for the index tab screen. The presenter loads its judging conditions
 * and all pending pop-up info. The view then shows each outcome as an app update dialog, an auto
 * sign-in popup built elsewhere, or a promotional popup.
 */
package com.galmetra.biz.index.mvp.contract

import com.galmetra.biz.index.mvp.model.bean.AppVersionBean
import com.galmetra.biz.index.mvp.model.bean.PopUpInfoBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import razerdp.basepopup.BasePopupWindow

interface IndexTabContract {
    interface Presenter : IPresenter<View> {
        //加载判断条件信息
        fun loadJudgeInfo()

        //获取所有需要弹出的弹窗
        fun getAllPopUpInfo()
    }

    interface View : IBaseView {
        //显示版本更新MD
        fun showAppUpdateDialog(bean: AppVersionBean)
        //显示自动打卡的卡片
        fun showAutoSignInPopup(popupWindow : BasePopupWindow)
        //展播类型弹窗
        fun showPopularizePopup(bean: PopUpInfoBean)
    }
}
