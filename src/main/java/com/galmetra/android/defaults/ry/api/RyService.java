/*
 * Retrofit declaration of the GET endpoints for chat tokens, group members and muting users in a
 * group. Each call returns an RxJava Observable of a ResponseModel wrapper, and arguments travel
 * as query parameters.
 */
package com.galmetra.android.defaults.ry.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.eim.domain.EimGroup;
import com.galmetra.android.defaults.ry.domain.RyHttpResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RyService {
    /**
     * Takes no parameters, so the server has to work out which user the token is for from the
     * request itself.
     */
    @GET("ryhttp/getTokenNew.do")
    Observable<ResponseModel<RyHttpResult>> getToken();

    /**
     * 获取群组中已经加入此群的用户
     */
    @GET("ryhttp/queryGroupUserIdsByGroupId.do")
    Observable<ResponseModel<EimGroup>> queryGroupUserIdsByGroupId(@Query("groupId") String groupId);

    /**
     * 判断是否被禁言
     * @return true 禁言 false 非禁言
     */
    @GET("ryhttp/isUserBeGaged.do")
    Observable<ResponseModel<Boolean>> isUserBeGaged(@Query("userId") String userId, @Query("groupId") String groupId);

    /**
     * 单个人全体禁言和禁言
     */
    @GET("ryhttp/gagUser.do")
    Observable<ResponseModel<Void>> gagUser(@Query("userId") String userId, @Query("groupId") String groupId, @Query("minute") String minute);

    /**
     * 单个人解除禁言
     */
    @GET("ryhttp/unGagUser.do")
    Observable<ResponseModel<Void>> unGagUser(@Query("userId") String userId, @Query("groupId") String groupId);
}
