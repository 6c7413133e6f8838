package com.galmetra.android.defaults.home.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.home.domain.DailySignInfo;
import com.galmetra.android.defaults.home.domain.RankList;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 首页接口
 */
public interface HomeService {

	/**
	 * 按统计周期查询各排行榜（学霸、土豪、活跃）的第一名
	 */
	@GET("index/getTopThreeRanksByTypeNew.do")
	Observable<ResponseModel<List<RankList>>> getTopThreeRanksByTypeNew(
			@Query("periodType") String periodType,
			@Query("platform") String platform,
			@Query("cloudVersion") String cloudVersion);

	/**
	 * 各应用的未读通知数，以应用编码为键
	 */
	@GET("nc/countUnreadNotice.do")
	Observable<ResponseModel<Map<String, Long>>> countUnreadNotice(
			@QueryMap Map<String, List<String>> appCodes);

	/**
	 * 当前用户本周的签到记录
	 */
	@GET("is/getWeekSignInfo.do")
	Observable<ResponseModel<List<DailySignInfo>>> getWeekSignInfo();
}
