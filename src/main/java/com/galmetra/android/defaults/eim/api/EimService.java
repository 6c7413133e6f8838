/*
 * Declares the Retrofit endpoints the chat module calls, each answer wrapped in a ResponseModel.
 * They cover the user's chat groups, the activity, task and project info tied to a group id, and
 * contact lookups for a whole corp, a batch of user ids or one user id. Most methods return an
 * Observable for Rx callers. The batch lookup is also exposed as a Retrofit Call, so it can be run
 * with execute or enqueue outside an Rx chain.
 */
package com.galmetra.android.defaults.eim.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.domain.EimGroupInfo;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The models below get instances through ServiceManager.getService(EimService.class) and apply the
 * shared RxJavaUtil schedulers to the returned streams.
 */
public interface EimService {

    //查询用户所在聊天群
    @GET("ryhttp/listGroup.do")
    Observable<ResponseModel<EimGroupInfo>> listGroup();

    //根据分组id查询分组中作业、活动、项目相关信息
    @GET("ryhttp/loadActivityInfoByGroupId.do")
    Observable<ResponseModel<ActInfo>> loadActivityInfoByGroupId(@Query("groupId") String groupId);

    //查询所有通讯录用户
    @GET("qx/loadAllContactsWithPinyin.do")
    Observable<ResponseModel<List<EimContacts>>> loadAllContactsWithPinyin(@Query("corpCode") String corpCode);

    //通过userId 批量查询通讯录用户信息
    @GET("qx/loadContactsWithPinyinByUserIds.do")
    Observable<ResponseModel<List<EimContacts>>> loadContactsWithPinyinByUserIds(@Query("corpCode") String corpCode, @QueryMap Map<String, List<String>> userIds);

    //通过userId 批量查询通讯录用户信息
    @GET("qx/loadContactsWithPinyinByUserIds.do")
    Call<ResponseModel<List<EimContacts>>> loadContactsWithPinyinByUserIdsCall(@Query("corpCode") String corpCode, @QueryMap Map<String, List<String>> userIds);

    //通过userId 查询通讯录用户信息
    @GET("qx/loadUserWithPinyinById.do")
    Observable<ResponseModel<EimContacts>> loadUserWithPinyinById(@Query("corpCode") String corpCode, @Query("userId") String userId);

}
