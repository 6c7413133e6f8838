/*
 * Defines the view and presenter pair that loads a user's videos page by page for a type, and
 * delivers the UserVideoListBean with that type to the View.
 */
package com.galmetra.biz.endless.mvp.contract

import com.galmetra.biz.endless.mvp.model.bean.UserVideoListBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

interface EndlessUserContract {
    interface View : IBaseView{
        //結果を取得する
        fun getUserVideoListResult(type:Int,videoListBean: UserVideoListBean)
    }
    interface Presenter : IPresenter<View>{
        //ユーザーのビデオリストを取得
        fun getUserVideoList(pageBean: PageBean,type:Int,userId:String)

    }
}
