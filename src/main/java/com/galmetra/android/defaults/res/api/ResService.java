package com.galmetra.android.defaults.res.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.res.domain.KmKnowledgeDetail;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 资源API服务类
 */
public interface ResService {

    /**
     * 首页发现的移动应用
     */
    @GET("tam/discoveryMobileApps.do")
    Observable<ResponseModel<List<MobileApp>>> getListOpenMobileApps();


    /**
     * 首页推荐课程
     */
    @GET("course/listSpecifiedNumberCourse.do")
    Observable<ResponseModel<List<LatestCourseInfo>>> getRecommendCourseInfo(@Query("number") Integer number);

    /**
     * 首页最新的指定数量的直播
     */
    @GET("live/listSpecifiedNumLatestLive.do")
    Observable<ResponseModel<List<PelvaDorActivityInfo>>> getLatesLiveinfo(@Query("number") Integer number);

    /**
     * 首页最新的指定数量的知识
     */
    @GET("km/lisSpecifiedNumLatestKm.do")
    Observable<ResponseModel<List<KmKnowledgeDetail>>> getLatesKmKDatainfo(@Query("number") Integer number);
}
