package com.galmetra.android.defaults.tmc.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.tmc.domain.StudyTask;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.domain.TmcCourseSco;
import com.galmetra.android.defaults.tmc.domain.UserPraiseRecord;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 微课程 接口
 *
 */

public interface TmcService {

    /**
     * 查询我选课的课程列表
     *
     * @return
     */
    @GET("course/listAllMyTmCourse.do")
    Call<ResponseModel<Page<TimeMicroCourse>>> listAllMyTmCourse
    (@Query("page") Page<TimeMicroCourse> page);

    /**
     * 分页查询微课列表
     *
     * @param keyword  排序关键字
     * @return
     */
    @GET("course/listTmCourseByCondition.do")
    Call<ResponseModel<Page<TimeMicroCourse>>> listTmCourseByCondition
    (@Query("page") Page<TimeMicroCourse> page, @Query("keyword") String keyword);

    /**
     * 查询最新发布的微课程
     * @return
     */
    @GET("course/listLatestReleasedMicroCourse.do")
    Observable<ResponseModel<List<TimeMicroCourse>>> listLatestReleasedMicroCourse();

    /**
     * 分页查询微课列表
     * 排序关键字
     * @return
     */
    @GET("course/listTmCourseByConditionNew.do")
    Call<ResponseModel<Page<TimeMicroCourse>>> listTmCourseByConditionNew
    (@Query("page") Page<TimeMicroCourse> page, @Query("keyword") String keyword,  @Query("courseStatus") String courseStatus);

    /**
     * 查询微课热门分类
     *
     * @return
     */
    @GET("course/listHotTag.do")
    Observable<ResponseModel<List<String>>> listHotTag();

    /**
     * 根据微课ID获取微课信息
     *
     * @param courseId 微课ID
     * @return
     */
    @GET("course/findTmCourseByCourseId.do")
    Observable<ResponseModel<TimeMicroCourse>> findTmCourseByCourseId(@Query("courseId") String courseId);

    /**
     * 选择微课
     */
    @GET("course/selectMicroCourse.do")
    Observable<ResponseModel<Void>> selectMicroCourse(@Query("courseId") String courseId,
                                                      @Query("startTime") Long startTime,
                                                      @Query("endTime") Long endTime);

    /**
     * 用户微课评价
     *
     * @return
     */
    @GET("course/courseEvaluate.do")
    Observable<ResponseModel<Void>> courseEvaluate(@Query("userPraiseRecord") UserPraiseRecord userPraiseRecord);


    /**
     * 根据微课ID查询微课评价与用户微课评价信息
     *
     * @param courseId 微课ID
     * @return
     */
    @GET("course/findPraiseCountAndPraiseStatus.do")
    Observable<ResponseModel<UserPraiseRecord>> findPraiseCountAndPraiseStatus(@Query("courseId") String courseId);

    /**
     * 根据课程id查询当前最新版本的目录关系列表
     *
     * @return
     */
    @GET("course/listNewVersionHistoryItems.do")
    Call<ResponseModel<List<TmcCourseSco>>> listNewVersionHistoryItems(@Query("courseId") String courseId);

    /**
     * 删除选课
     *
     * @param id 选课ID
     * @return
     */
    @GET("course/removeSelectedCourse.do")
    Observable<ResponseModel<Boolean>> removeSelectedCourse(@Query("courseId") String id);

    /**
     * 解锁某一微课程瞄点
     *
     * @param courseId
     * @param unlockCredit
     * @param itemId
     * @return
     */
    @GET("course/unlockCourseItem.do")
    Observable<ResponseModel<String>> unlockCourseItem(@Query("courseId") String courseId, @Query("unlockCredit") Double unlockCredit, @Query("itemId") String itemId);

    /**
     * 查询当前用户可用学分值
     */
    @GET("course/loadUserCurrentIntegral.do")
    Observable<ResponseModel<Double>> loadUserCurrentIntegral();

    /**
     * 用户加油、点赞 取消
     *
     * @param praiseRecord
     * @return
     */
    @GET("v1/els/microcourse/saveOrUpdate.html")
    Observable<String> saveOrUpdate(@Query("record") UserPraiseRecord praiseRecord);

    /**
     * 查询我的短期任务
     *
     * @return
     */
    @GET("v1/els/microcourse/listMyToDoTasks.html")
    Observable<List<StudyTask>> listMyTodayTasks();
    
}
