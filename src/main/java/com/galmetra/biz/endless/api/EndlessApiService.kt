/*
 * Declares the Retrofit endpoints that the endless video module uses for video lists and details,
 * viewing records, likes and collections, comments and replies, user search and user video lists.
 * Each method sends its argument as the POST request body through the configured converter. It
 * returns an RxJava Observable of BaseResponse that wraps the parsed data, so the request runs
 * when subscribed. Most endpoints take loosely typed maps, so the callers choose the key names and
 * nothing here checks them. saveComment also accepts null map values.
 */
package com.galmetra.biz.endless.api

import com.galmetra.biz.endless.mvp.model.bean.CommentInfoBean
import com.galmetra.biz.endless.mvp.model.bean.UserListBean
import com.galmetra.biz.endless.mvp.model.bean.UserVideoListBean
import com.galmetra.biz.endless.mvp.model.bean.VideoInfoBean
import com.galmetra.biz.endless.mvp.model.bean.VideoListBean
import com.galmetra.lib.base.bean.PageBean
import com.galmetra.lib.base.net.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Without this, Kotlin would write parameters such as Map<String, Any> to Java as wildcard types
 * like Map<String, ? extends Object>, and Retrofit rejects wildcard parameter types.
 */
@JvmSuppressWildcards // 不生成通配符
interface EndlessApiService {
    //映画リスト
    @POST("video/listVideoInfo.do")
    fun listVideoInfo(@Body pageBean: PageBean):Observable<BaseResponse<List<VideoInfoBean>>>
    //ビデオ情報
    @POST("video/getVideoInfo.do")
    fun getVideoInfo(@Body map:Map<String,String>):Observable<BaseResponse<VideoInfoBean>>
    //映画閲覧記録を保存
    @POST("video/saveOneRecordViewAndTime.do")
    fun saveOneRecordViewAndTime(@Body map:Map<String,Any>):Observable<BaseResponse<Boolean>>
    //コレクション/いいねを取る
    @POST("video/collectionOrAgree.do")
    fun collectionOrAgree(@Body map:Map<String,Any>):Observable<BaseResponse<Boolean>>
    //コレクション/いいねをキャンセル
    @POST("video/cancelCollectionOrAgree.do")
    fun cancelCollectionOrAgree(@Body map:Map<String,Any>):Observable<BaseResponse<Boolean>>
    //条件でビデオリストを取得
    @POST("video/listVideoByCondition.do")
    fun listVideoByCondition(@Body map:Map<String,Any>):Observable<BaseResponse<VideoListBean>>
    //コメントを取得
    @POST("video/getCommentList.do")
    fun getCommentList(@Body map:Map<String,Any>):Observable<BaseResponse<CommentInfoBean>>
    //より多くの返信を取得
    @POST("video/getMoreReplyCommentList.do")
    fun getMoreReplyCommentList(@Body map:Map<String,Any>):Observable<BaseResponse<CommentInfoBean.CommentListBean.AllReplyListBean>>
    //保存コメント返信、返信
    @POST("video/saveComment.do")
    fun saveComment(@Body map:Map<String,Any?>):Observable<BaseResponse<Any>>
    //コメントを削除
    @POST("video/deleteComment.do")
    fun deleteComment(@Body map:Map<String,Any>):Observable<BaseResponse<Void>>
    //ユーザーを検索
    @POST("video/listUserByCondition.do")
    fun listUserByCondition(@Body map:Map<String, Any>):Observable<BaseResponse<UserListBean>>
    //私のビデオまたはいいねしたビデオを取得
    @POST("video/listMyVideoOrAgreeVideoList.do")
    fun listMyVideoOrAgreeVideoList(@Body map:Map<String, Any>):Observable<BaseResponse<UserVideoListBean>>

}
