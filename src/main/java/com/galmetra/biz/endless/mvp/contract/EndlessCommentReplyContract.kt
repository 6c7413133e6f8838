/*
 * Defines the view and presenter pair for one comment's reply thread. The presenter loads more
 * replies, saves a reply and deletes a comment, and each outcome comes back through the matching
 * View callback.
 */
package com.galmetra.biz.endless.mvp.contract

import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.lib.base.base.IBaseView
import com.galmetra.lib.base.base.IPresenter
import com.galmetra.lib.base.bean.PageBean

interface EndlessCommentReplyContract {
    interface View : IBaseView{
        //より多くの返信の結果
        fun getMoreReplyCommentListResult(allReplyListBean: CommentInfoBean.CommentListBean.AllReplyListBean)
        //保存コメントが返されました
        fun saveCommentResult(replyListBean: CommentInfoBean.CommentListBean.AllReplyListBean.ReplyListBean)
        //コメントを削除
        fun deleteCommentResult(commentId:String)
    }
    /**
     * In saveComment, commentId, replyUserId and replyCommentId are nullable, so a caller can
     * leave out reply targets.
     */
    interface Presenter: IPresenter<View>{
        //より多くのコメント
        fun getMoreReplyCommentList(pageBean: PageBean,commentId:String)
        //保存コメント
        fun saveComment(contentId:String,comment:String,
                        commentType:String,
                        commentId:String?,
                        replyUserId:String?,replyCommentId:String?)
        //コメントを削除
        fun deleteComment(commentId: String,commentType: String)

    }
}
