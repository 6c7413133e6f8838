/*
 * Defines the view and presenter pair for the endless video feed. It covers paged video loading, a
 * lookup of one video by id whose result may be null, and uploading a video's viewed time.
 */
package com.galmetra.biz.endless.mvp.contract

import com.galmetra.biz.endless.mvp.model.bean.VideoInfoBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

interface EndlessVideoContract {
    interface View : IBaseView{
        //情報リストを取得します
        fun getVideoInfoListResult(videoList: List<VideoInfoBean>)
        //ビデオ情報IDを取得します
        fun getVideoInfoByIdResult(videoInfo:VideoInfoBean?)
    }
    interface Presenter : IPresenter<View>{
        //すべての映画を取得
        fun getVideoInfoList(pageBean: PageBean)
        //ビデオ情報IDを取得する
        fun getVideoInfoById(videoId: String)
        //映画閲覧時間をアップロード
        fun saveVideoViewedAndTime(time: Int,videoId: String)

    }
}
