/*
 * Defines the view and presenter pair for searching users and videos by name, either separately or
 * together. Each query and each result callback carries a type Int, and the result beans may be
 * null.
 */
package com.galmetra.biz.endless.mvp.contract

import com.galmetra.biz.endless.mvp.model.bean.UserListBean
import com.galmetra.biz.endless.mvp.model.bean.VideoListBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

interface EndlessSearchVideoUserContract {
    interface View : IBaseView{
        //検索ユーザーの結果を取得
        fun getUserListResult(userListBean: UserListBean?,type:Int)
        //検索ビデオの結果を取得
        fun getVideoListResult(userVideoListBean: VideoListBean?,type: Int)
    }
    /**
     * getUserVideoList takes one PageBean per result list, one for videos and one for users.
     */
    interface Presenter : IPresenter<View>{
        //ユーザーをクエリします
        fun getUserList(pageBean: PageBean,userName:String,type: Int)
        //ビデオをクエリします
        fun getVideoList(pageBean: PageBean,userName: String,type: Int)
        //ユーザーとビデオをクエリします
        fun getUserVideoList(videoPageBean: PageBean, userPageBean: PageBean,userName: String,type: Int)
    }
}
