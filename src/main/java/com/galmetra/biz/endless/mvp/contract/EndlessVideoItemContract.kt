/*
 * Defines the view and presenter pair for a single video item. It covers loading, saving and
 * deleting comments, like, collection and share actions and their cancellation, and a course
 * permission check. Comment and permission outcomes come back through View callbacks. The like,
 * collection and share calls have no View callback here.
 */
package com.galmetra.biz.endless.mvp.contract

import android.app.Activity

import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

interface EndlessVideoItemContract {
    /**
     * Every value in checkCourseHasAuthResult is nullable, so an implementation must handle a
     * missing permission flag, protocol, cause or standard.
     */
    interface View : IBaseView{
        //コメントを取得
        fun getCommentListResult(commentInfoBean: CommentInfoBean)
        //コメントを保存
        fun saveCommentResult(commentType: String,commentId: String?,jsonStr: String)
        //コメントを削除
        fun deleteCommentResult(commentId: String)
        //クエリは承認されています
        fun checkCourseHasAuthResult(hasAuth: Boolean?,protocol: String?,
                                     authCause: String?,
                                     courseStandard: String?,)

    }
    /**
     * countAgreeCollectionShare and cancelCollectionOrAgree pick the action by an Int type.
     * checkCourseHasAuth needs an Activity, and its resource id may be null.
     */
    interface Presenter : IPresenter<View>{
        //コメントを取得
        fun getCommentList(pageBean: PageBean,contentId: String)
        //コメントを保存
        fun saveComment(contentId: String,comment: String,commentType: String,commentId:String?,replyUserId:String?,replyCommentId:String?)
        //コメントを削除
        fun deleteComment(commentId: String,commentType: String)
        //いいね、コレクション、シェアを保存します
        fun countAgreeCollectionShare(type: Int,videoId: String,)
        //キャンセルコレクションまたはいいね
        fun cancelCollectionOrAgree(type: Int, videoId: String)
        //コース許可情報を照会
        fun checkCourseHasAuth(resourceId: String?, act: Activity)
    }
}
