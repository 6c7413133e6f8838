package com.galmetra.android.defaults.headline.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 文件名: HeadlineService
 * 描述: 数据服务接口
 */

public interface HeadlineService {
    /**
     * 获取新闻快讯的最新新闻
     */
    @GET("index/listLatestInfoContent.do")
    Observable<ResponseModel<List<DailyHeadline>>> getDailyHeadlineList();

    /**
     * 获取新闻快讯的最新新闻-支持同步调用
     */
    @GET("index/listLatestInfoContent.do")
    Call<ResponseModel<List<DailyHeadline>>> listLatestInfoContentCall();


    /**
     * 文件描述：获取新闻栏目列表
     */
    @GET("index/listFirstChannel.do")
    Observable<ResponseModel<List<HeadlineChannel>>> listFirstChannel();

    /**
     * 文件描述：获取栏目下的新闻内容
     */
    @GET("index/getAvailableContents.do")
    Call<ResponseModel<Page<DailyHeadline>>> getAvailableContents(@Query("page") Page<DailyHeadline> page
            , @Query("channelId")String channelId);
}
