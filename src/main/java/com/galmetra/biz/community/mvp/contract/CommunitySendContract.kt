package com.galmetra.biz.community.mvp.contract

import com.galmetra.biz.community.mvp.model.bean.OpenColleagueMessage
import com.galmetra.biz.community.mvp.model.bean.SendColleagueBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter

/**
 * 描述：  同伴圈发送界面契约类
 *
 */
interface CommunitySendContract {
    /**
     * 展示层方法
     */
    interface View : IBaseView {
        // ------ 1. 请求结果数据 --------
        /**
         * 同伴圈发布
         */
        fun sendColleagueResult(success: Boolean);

        /**
         * 同伴圈转发
         */
        fun sendUpdateColleagueAndStatusResult(contentStr: String?);

        /**
         * 上传小视频 结果
         */
        fun uploadShortVideoAndSaveResult(svideoId: String)


    }

    /**
     * 逻辑层方法
     */
    interface Presenter : IPresenter<View> {
        /**
         * 同伴圈发布
         */
        fun sendColleague(bean: SendColleagueBean)

        /**
         * 同伴圈转发
         */
        fun sendUpdateColleagueAndStatus(bean: OpenColleagueMessage)

        /**
         * 上传小视频后并保存 的结果
         *
         * @param  coverPath 视频封面
         * @param  videoPath 视频路径
         */
        fun uploadShortVideoAndSave(coverPath: String, videoPath: String)


    }


}
