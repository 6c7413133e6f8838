/*
 * Retrofit endpoints for managing sign-ins. loadSignInfos and loadSignResults return Call for the
 * caller to run. The delay, status and result updates return Observable with a Void payload, so
 * only the ResponseModel envelope reports success.
 */
package com.galmetra.android.defaults.tam.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * updateSignResults sends each map entry as a query parameter named by its key, with the List
 * value converted to a single string. A null key or value in that map makes Retrofit throw.
 */
public interface TamSignManageService {
	
	/**
	 * 获取所有签到数据
	 *
	 * @return 签到规则
	 */
	@GET("tam/loadSignInfos.do")
	Call<ResponseModel<List<LaunchSignInfo>>> loadSignInfos(@Query("activityId") String activityId);

	/**
	 * 获取签到数据
	 *
	 * @return 签到结果
	 */
	@GET("tam/loadSignResults.do")
	Call<ResponseModel<LaunchSignInfo>> loadSignResults(@Query("activityId") String activityId,
			@Query("signId") String signId);

	/**
	 * 延时有效时间
	 *
	 * @return 延时状态
	 */
	@GET("tam/delaySignEffectiveTime.do")
	Observable<ResponseModel<Void>> delaySignEffectiveTime(@Query("signInfo") LaunchSignInfo signInfo);

	/**
	 * 更新签到状态
	 *
	 * @return 返回修改签到之后的状态
	 */
	@GET("tam/updateSignInfoStatus.do")
	Observable<ResponseModel<Void>> updateSignInfoStatus(@Query("signId") String signId, @Query("status") String status);

	/**
	 * 保存签到结果
	 * 
	 * @return api接口请求成功与否的标志
	 */
	@GET("tam/updateSignResults.do")
	Observable<ResponseModel<Void>> updateSignResults(@QueryMap Map<String, List<UserSignInfo>> userSigns);

}
