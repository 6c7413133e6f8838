/*
 * Declares the Retrofit endpoints of the app square, each returning an RxJava Observable that
 * emits a ResponseModel wrapping the payload; listMobileAppByConditionNew is the call
 * AppSquareModel uses to load the app list.
 */
package com.galmetra.android.defaults.square.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.MobileApp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths are relative, so they resolve against the base URL of whatever Retrofit instance builds
 * this interface.
 */
public interface SquareService {

	/**
	 * 获取app应用列表
	 */
	@GET("index/listMobileAppByConditionNew.do")
	Observable<ResponseModel<List<MobileApp>>> listMobileAppByConditionNew(
			@Query("showWhere") String showWhere,
			@Query("platform") String platform,
			@Query("cloudVersion") String cloudVersion);

	/**
	 * 获取app应用列表
	 */
	@GET("tam/listMobileApp.do")
	Observable<ResponseModel<List<MobileApp>>> listMobileApp(@Query("platform") String platform);

	/**
	 * 获取单点登录url
	 */
	@GET("tam/singleSignUrl.do")
	Observable<ResponseModel<String>> singleSignUrl(@Query("appId") String appId);


}
