/*
 * Handles the player's requests: video lists and details, view records, agree and collection
 * toggles, and comments and replies. Each method builds a map or passes the PageBean, calls the
 * shared EndlessApiService and applies ioToMain. Only getVideoInfoById also applies handleResult,
 * so every other method hands callers the full BaseResponse.
 */
package com.galmetra.biz.endless.mvp.model

import com.galmetra.biz.endless.api.EndlessApiService
import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.biz.endless.mvp.model.bean.VideoInfoBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.BaseResponse
import com.galmetra.lib.base.net.ResponseUtils
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils
import io.reactivex.Observable

/**
 * @desc: 视频播放-数据层
 */
class EndlessVideoModel {

    private val apiService: EndlessApiService =
            RetrofitManager.createApiService(EndlessApiService::class.java)

    /**
     * The PageBean object itself goes to the API here, not its toMap() form as in the comment-list
     * methods.
     */
    fun getVideoInfoList(pageBean: PageBean): Observable<BaseResponse<List<VideoInfoBean>>> =
            apiService.listVideoInfo(pageBean)
                    .compose(SchedulerUtils.ioToMain())

    /**
     * handleResult narrows the stream to a bare VideoInfoBean, as the return type shows, so
     * callers see no response wrapper.
     */
    fun getVideoInfoById(videoId: String): Observable<VideoInfoBean> =
               apiService.getVideoInfo(mapOf("videoId" to videoId))
                       .compose(SchedulerUtils.ioToMain())
                       .compose(ResponseUtils.handleResult())


    fun saveVideoViewedAndTime(time: Int, videoId: String): Observable<BaseResponse<Boolean>> =
            apiService.saveOneRecordViewAndTime(mapOf("time" to time, "videoId" to videoId))
                    .compose(SchedulerUtils.ioToMain())

    fun countAgreeCollectionShare(type: Int, videoId: String): Observable<BaseResponse<Boolean>> =
            apiService.collectionOrAgree(mapOf("type" to type, "videoId" to videoId))
                    .compose(SchedulerUtils.ioToMain())

    /**
     * This builds the same {type, videoId} map as countAgreeCollectionShare, and the two differ
     * only in the endpoint called.
     */
    fun cancelCollectionOrAgree(type: Int, videoId: String): Observable<BaseResponse<Boolean>> =
            apiService.cancelCollectionOrAgree(mapOf("type" to type, "videoId" to videoId))
                    .compose(SchedulerUtils.ioToMain())

    fun getCommentList(pageBean: PageBean, contentId: String): Observable<BaseResponse<CommentInfoBean>> {
        val params = mutableMapOf<String, Any>()
        params["contentId"] = contentId
        // The paging fields sit at the top level beside contentId. getMoreReplyCommentList builds
        // its map the same way, keyed by commentId.
        params.putAll(pageBean.toMap())
        return apiService.getCommentList(params)
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * commentId, replyUserId and replyCommentId may be null, and mapOf keeps those keys with null
     * values instead of leaving them out.
     */
    fun saveComment(contentId: String, comment: String, commentType: String, commentId: String?, replyUserId: String?, replyCommentId: String?): Observable<BaseResponse<Any>> =
            apiService.saveComment(mapOf("contentId" to contentId, "comment" to comment, "commentType" to commentType,
                    "commentId" to commentId, "replyUserId" to replyUserId, "replyCommentId" to replyCommentId))
                    .compose(SchedulerUtils.ioToMain())


    /**
     * Because the payload type is Void, callers can act only on the response status.
     */
    fun deleteComment(commentId: String, commentType: String): Observable<BaseResponse<Void>> =
            apiService.deleteComment(mapOf("commentId" to commentId, "commentType" to commentType))
                    .compose(SchedulerUtils.ioToMain())

    fun getMoreReplyCommentList(pageBean: PageBean, commentId: String): Observable<BaseResponse<CommentInfoBean.CommentListBean.AllReplyListBean>> {
        val params = mutableMapOf<String, Any>()
        params["commentId"] = commentId
        params.putAll(pageBean.toMap())
        return apiService.getMoreReplyCommentList(params)
                .compose(SchedulerUtils.ioToMain())
    }

}
