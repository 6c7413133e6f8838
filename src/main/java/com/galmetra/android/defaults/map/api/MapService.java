/*
 * Declares the road-map HTTP GET endpoints for Retrofit, each path relative to the base URL of the
 * Retrofit instance that creates it. Five methods return RxJava Observables that run the request
 * when subscribed; listMyLeanRoadMapByCondition returns a Call that the caller must execute or
 * enqueue. Every reply is wrapped in ResponseModel, and each parameter becomes a query string
 * value through Retrofit's string conversion, including the Page object in getTopMapTaskList.
 */
package com.galmetra.android.defaults.map.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations, so method names and paths
 * here must match the server's.
 */
public interface MapService {
    /**
     * 获取路径地图中阶段信息
     *
     * @param projectId
     * @return
     */
    @GET("map/loadRoadMapStageList.do")
    Observable<ResponseModel<List<MapStageDetail>>> loadRoadMapStageList(@Query("projectId") String projectId);

    /**
     * 应用推广
     *
     * @param projectId
     * @param stageId
     * @return
     */
    @GET("map/applicationPromotion.do")
    Observable<ResponseModel<Void>> applicationPromotion(@Query("projectId") String projectId, @Query("stageId") String stageId);

    /**
     * 获取用户所有的路径地图任务 包含做过的
     */
    @GET("map/myRmProjectList.do")
    Observable<ResponseModel<List<RoadMapProjectInfo>>> getTopMapTaskList(@Query("page") Page<RoadMapProjectInfo> page);

    /**
     * 获取路径地图中当前阶段的任务详情
     *
     * @param projectId
     * @param stageId
     * @return
     */
    @GET("map/loadRoadMapStageDetail.do")
    Observable<ResponseModel<MapStageDetail>> loadRoadMapStageDetail(@Query("projectId") String projectId, @Query("stageId") String stageId);

    /**
     * 判断用户是否需要被应用推广
     *
     * @param projectId
     * @return
     */
    @GET("map/userNeedByMap.do")
    Observable<ResponseModel<Boolean>> userNeedByMap(@Query("projectId") String projectId);

    /**
     * 获取任务列表信息
     *
     * @param pageNo
     * @param pageSize
     * @param keyword
     * @return
     */
    @GET("map/listMyLeanRoadMapByCondition.do")
    Call<ResponseModel<List<RoadMapProjectInfo>>> listMyLeanRoadMapByCondition(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                               @Query("keywords") String keyword);
}
