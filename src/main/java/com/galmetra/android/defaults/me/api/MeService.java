package com.galmetra.android.defaults.me.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.NoviceTask;
import com.galmetra.android.defaults.me.constants.MeQueryCondition;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.domain.OpenMcCoinLog;
import com.galmetra.android.defaults.me.domain.UserStatistics;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * me-api
 */
public interface MeService {

    /**
     * 校验用户是否是完善个人资料奖励的第一人
     *
     * @param accountId accountId
     * @param appCode   appCode
     *
     * @return Response
     */
    @GET("imall/isFirstImprovePersonalData.do")
    Observable<ResponseModel<Boolean>> isFirstImprovePersonalData(@Query("accountId") String accountId, @Query("appCode") String appCode);

    /**
     * 根据用户ID，获取当前用户所有完成的新手任务
     *
     * @param coinRuleType 任务
     * @param useScope     APP
     *
     * @return Response
     */
    @GET("mc/listMcCoinTaskByUserId.do")
    Observable<ResponseModel<List<NoviceTask>>> listMcCoinTaskByUserId(@Query("coinRuleType") String coinRuleType, @Query("useScope") String useScope);

    /**
     * 完成新手任务
     *
     * @param coinTaskName 新手任务名称
     * @param referId      为空
     * @param appCode      app code
     *
     * @return Response
     */
    @GET("mc/updateCoinTask.do")
    Observable<ResponseModel<OpenMcCoinLog>> updateCoinTask(@Query("coinTaskName") String coinTaskName, @Query("referId") String referId, @Query("appCode") String appCode);

    /**
     * 获取用户空间首页统计信息
     *
     * @param userId userId
     *
     * @return Response 用户信息
     */
    @GET("user/getUserStatisticsNew.do")
    Observable<ResponseModel<UserStatistics>> getUserStatisticsNew(@Query("userId") String userId);


    /**
     * 获取最近学习的课程
     *
     * @param num 条数
     *
     * @return call
     */
    @GET("v1/lcms/courseinfo/getLastStudyCourses.html")
    Call<List<ElsCourseInfo>> getLastStudyCourses(@Query("number") Integer num);


    /**
     * 我的学习课程列表
     */
    @GET("course/myStudyCourseList.do")
    Call<ResponseModel<Page<MyCourseStudy>>> myStudyCourseList(@Query("page") Page<MyCourseStudy> pagable, @Query("queryCondition") MeQueryCondition myCourseQueryCondition, @Query("keyword") String keyword);
}
