/*
 * Declares the Retrofit HTTP endpoints for user content: sharing, likes, comments, praise lists,
 * colleague status, new-message checks, micro-course saving and user-made items. Every endpoint is
 * a GET with its parameters in the query string. The paged list queries take pageNo and pageSize
 * and return Retrofit Calls, while the remaining endpoints return RxJava Observables. Each
 * response is wrapped in ResponseModel, with Void where only success matters. Most calls carry
 * corpCode, but the colleague-status, micro-course and user-make calls do not.
 */
package com.galmetra.android.defaults.ugc.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.ugc.domain.AudioMicroRel;
import com.galmetra.android.defaults.ugc.domain.AudioMicroUpload;
import com.galmetra.android.defaults.ugc.domain.OpenColleagueMessage;
import com.galmetra.android.defaults.ugc.domain.SocietyCommentInfo;
import com.galmetra.android.defaults.ugc.domain.SocietyPraiseInfo;
import com.galmetra.android.defaults.ugc.domain.UserMake;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UgcService {

    /**
     * type and columnId are passed as plain strings, and the response carries a String result.
     */
    @GET("ms/newFarm/saveUserShare.do")
    Observable<ResponseModel<String>> saveUserShare(@Query("content") String content, @Query
            ("resourceId") String resourceId, @Query("corpCode") String corpCode, @Query("type")
                                                            String type, @Query("columnId") String columnId);

    /**
     * like and disLike take the same resourceId and corpCode pair and return no payload.
     */
    @GET("ms/newFarm/like.do")
    Observable<ResponseModel<Void>> like(@Query("resourceId") String resourceId, @Query
            ("corpCode") String corpCode);

    @GET("ms/newFarm/disLike.do")
    Observable<ResponseModel<Void>> disLike(@Query
                                                    ("resourceId") String resourceId, @Query("corpCode") String corpCode);

    @GET("ms/newFarm/addComment.do")
    Observable<ResponseModel<String>> addComment(@Query("corpCode") String corpCode, @Query
            ("content") String content, @Query("resourceId") String resourceId, @Query
            ("parentCommentId") String parentCommentId);

    /**
     * Paging uses pageNo and pageSize; because it returns a Call, the caller chooses between
     * execute and enqueue.
     */
    @GET("ms/newFarm/commentList.do")
    Call<ResponseModel<List<SocietyCommentInfo>>> commentList(@Query("pageNo") int pageNo, @Query
            ("pageSize") int pageSize, @Query("resourceId") String resourceId, @Query
            ("corpCode") String corpCode);

    /**
     * Unlike commentList, this takes no resourceId, only paging and corpCode.
     */
    @GET("ms/newFarm/newCommentList.do")
    Call<ResponseModel<List<SocietyCommentInfo>>> newCommentList(@Query("pageNo") int pageNo,
                                                                 @Query
                                                                         ("pageSize") int pageSize,
                                                                 @Query
        ("corpCode") String corpCode);

    /**
     * Each map entry becomes a query parameter whose value is the OpenColleagueMessage turned into
     * a string by Retrofit's string conversion, which is toString unless a converter supplies one.
     */
    @GET("im/updateColleagueAndStatus.do")
    Observable<ResponseModel<Boolean>> updateColleagueAndStatus(@QueryMap Map<String,
            OpenColleagueMessage> openColleagueMessageMap);

    /**
     * Uses the same path and the same map shape as updateColleagueAndStatus.
     */
    @GET("im/updateColleagueAndStatus.do")
    Observable<ResponseModel<Boolean>> updateColleagueAndStatusForShare(@QueryMap Map<String,
            OpenColleagueMessage> queryMap);

    @GET("ms/newFarm/newPraiseList.do")
    Call<ResponseModel<List<SocietyPraiseInfo>>> newPraiseList(@Query("pageNo") int pageNo,
                                                               @Query
                                                                       ("pageSize") int pageSize,
                                                               @Query
        ("corpCode") String corpCode);

    /**
     * The result is a map of string keys to Boolean flags rather than a single flag.
     */
    @GET("ms/newFarm/haveNewMessage.do")
    Observable<ResponseModel<Map<String, Boolean>>> haveNewMessage(@Query("corpCode") String
                                                                           corpCode);

    @GET("ms/newFarm/deleteComment.do")
    Observable<ResponseModel<Void>> deleteComment(@Query("commentId") String commentId, @Query
            ("corpCode") String corpCode);

    /**
     * The map values are lists; the Gson string converter writes each as a JSON array, which the
     * request interceptor puts in the JSON body.
     */
    @GET("microCourse/saveMicroCourse.do")
    Observable<ResponseModel<String>> saveMicroCourse(@QueryMap Map<String, List<AudioMicroUpload>>
                                                              listMap);

    /**
     * The list-valued map goes through the same string conversion as in saveMicroCourse, while
     * makeId, type and status are sent as plain parameters.
     */
    @GET("ms/newFarm/saveOrUpdateUserMake.do")
    Observable<ResponseModel<String>> updateUserMake(@Query("makeId") String makeId, @Query
            ("type") String type, @Query("status") String status, @QueryMap Map<String,
            List<AudioMicroRel>> listMap);

    @GET("ms/newFarm/deleteUserShareById.do")
    Observable<ResponseModel<Void>> deleteUserShareById(@Query("shareId") String shareId, @Query
            ("corpCode") String corpCode);

    /**
     * Paged like the comment lists, but it sends no corpCode.
     */
    @GET("ms/newFarm/getUserMakeList.do")
    Call<ResponseModel<List<UserMake>>> getUserMakeList(@Query("pageNo") int pageNo, @Query
            ("pageSize") int pageSize);

    /**
     * getUserMakeById and deleteUserMakeById are keyed on makeId alone.
     */
    @GET("ms/newFarm/getUserMakeById.do")
    Observable<ResponseModel<UserMake>> getUserMakeById(@Query("makeId") String makeId);

    @GET("ms/newFarm/deleteUserMakeById.do")
    Observable<ResponseModel<Void>> deleteUserMakeById(@Query("makeId") String makeId);
}
