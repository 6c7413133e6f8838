/*
 * Declares the live module's HTTP endpoints for Retrofit. Each method maps to one GET path, and
 * every argument travels as a query parameter. Most methods return an RxJava Observable, which
 * needs an Rx call adapter on the Retrofit instance. loadActivityInfo and getlistPopularLive
 * return a Call, which the caller runs itself, as LiveWillAdapter does with execute() on its own
 * thread. Nearly every response is wrapped in ResponseModel, whose code the caller checks before
 * reading the result.
 */
package com.galmetra.android.defaults.live.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.live.domain.OpenPelvaDorUser;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorDetailInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorUser;
import com.galmetra.android.defaults.me.domain.UserStatistics;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PelvaDorLiveService {
	 /**
	  * Unlike the others, it sits under the v1/live/pelvador path and declares the activity itself
	  * as its return type, with no ResponseModel wrapper.
	  */
	 @GET("v1/live/pelvador/loadPelvaDorActivityInfo.html")
	 public PelvaDorActivityInfo loadPelvaDorActivityInfo(@Query("activityInfoId") String id,
			@Query("fields") String fields);
	
	 /**
	  * status filters by activity state, and LiveWillAdapter passes "WAIT". page carries the
	  * paging state and is sent through the converter as a query value.
	  */
	 @GET("live/loadActivityInfo.do")
	 public Call<ResponseModel<Page<PelvaDorActivityInfo>>> loadActivityInfo(@Query("status") String status,@Query("order") int order,
			 @Query("page") Page<PelvaDorActivityInfo> page, @Query("userId") String userId, @Query("corpCode") String corpCode);



	 @GET("live/listUserByRoomId.do")
	 Observable<ResponseModel<List<OpenPelvaDorUser>>> listUserByRoomId(@Query("roomId") String roomId, @Query("corpCode") String corpCode);

	 @GET("live/createThirdAccount.do")
	 Observable<ResponseModel<String>> createThirdAccount(@Query("userId") String userId, @Query("platform") String platform, @Query("corpCode") String corpCode);

	 @GET("live/gainOpenPelvaDorActivity.do")
	 Observable<ResponseModel<PelvaDorActivityInfo>> gainOpenPelvaDorActivity(@Query("roomId") String roomId, @Query("corpCode") String corpCode, @Query("userId") String userId);

	 /**
	  * Object parameters such as PelvaDorActivityInfo, PelvaDorUser and Page go into the query string
	  * through the converter. Large objects make long URLs, since every call here is a GET.
	  */
	 @GET("live/createActivity.do")
	 Observable<ResponseModel<PelvaDorActivityInfo>> createActivity(@Query("openPelvaDorActivity") PelvaDorActivityInfo activity, @Query("userId") String userId, @Query("corpCode") String corpCode);

	 /**
	  * The cut seconds are declared as strings, so any number formatting is left to the caller.
	  */
	 @GET("live/generateRecord.do")
	 Observable<ResponseModel<String>> generateRecord(@Query("activityId") String activityId, @Query("subject") String subject, @Query("startCutSecond") String startCutSecond, @Query("endCutSecond") String endCutSecond);

	 @GET("live/createSingleActivity.do")
	 Observable<ResponseModel<PelvaDorActivityInfo>> createSingleActivity(@Query("openPelvaDorActivity") PelvaDorActivityInfo activity, @Query("userId") String userId, @Query("corpCode") String corpCode);

	 @GET("live/canCreateActivity.do")
	 Observable<ResponseModel<Boolean>> canCreateActivity(@Query("userId") String userId, @Query("corpCode") String corpCode);

	 @GET("live/startActivity.do")
	 Observable<ResponseModel<Boolean>> startActivity(@Query("roomId") String roomId, @Query("corpCode") String corpCode, @Query("userId") String userId);
	
	 @GET("live/checkTotalConcurrent.do")
	 Observable<ResponseModel<Boolean>> checkTotalConcurrent(@Query("activityId") String activityId, @Query("corpCode") String corpCode);

	 /**
	  * amount is an Integer, and Retrofit omits a query parameter whose value is null, so a null
	  * amount is not sent at all.
	  */
	 @GET("live/rewardLive.do")
	 Observable<ResponseModel<Boolean>> rewardLive(@Query("fromUserId") String fromUserId, @Query("toUserId") String toUserId, @Query("activityId") String activityId, @Query("amount") Integer amount, @Query("corpCode") String corpCode, @Query("fromUserName") String userName);

	 @GET("live/removeCloudAppData.do")
	 Observable<ResponseModel<Void>> removeCloudAppData(@Query("roomId") String roomId, @Query("userId") String userId, @Query("corpCode") String corpCode);

	 @GET("live/recordCloudAppDataInfo.do")
	 Observable<ResponseModel<Void>> recordCloudAppData(@Query("roomId") String roomId, @Query("userId") String userId, @Query("corpCode") String corpCode, @Query("city") String city);

	 @GET("user/getUserStatisticsNew.do")
	 Observable<ResponseModel<UserStatistics>> getUserStatisticsNew(@Query("userId") String userId);

	 /**
	  * The activity object carries the search fields and is sent beside the page, under the
	  * separate query names openPelvaDorActivity and openPelvaDorActivityPage.
	  */
	 @GET("live/loadActivity.do")
	 Observable<ResponseModel<Page<PelvaDorActivityInfo>>> getListSearchLive(@Query("openPelvaDorActivity") PelvaDorActivityInfo activity, @Query("openPelvaDorActivityPage") Page<PelvaDorActivityInfo> page, @Query("status") String status,
			@Query("userId") String userId, @Query("corpCode") String corpCode);

	 @GET("live/getNameById.do")
	 Observable<ResponseModel<PelvaDorDetailInfo>> getNameById(@Query("roomId") String roomId, @Query("corpCode") String corpCode);

	 /**
	  * Returns a plain list rather than a Page, through a Call like loadActivityInfo.
	  */
	 @GET("live/listPopularLive.do")
	 Call<ResponseModel<List<PelvaDorActivityInfo>>> getlistPopularLive(@Query("limit") Integer limit,@Query("userId") String userId, @Query("corpCode") String corpCode);

	 @GET("live/judgeViewAuth.do")
	 Observable<ResponseModel<Boolean>> judgeViewAuth(@Query("roomId") String roomId, @Query("userId") String userId, @Query("corpCode") String corpCode);

	 /**
	  * Uses the mc path prefix instead of live.
	  */
	 @GET("mc/getTipAmount.do")
	 Observable<ResponseModel<Integer>> getTipAmount(@Query("activityId") String activityId, @Query("corpCode") String corpCode);

	 @GET("live/getOpenPelvaDorActivity.do")
	 Observable<ResponseModel<PelvaDorActivityInfo>> getOpenPelvaDorActivity(@Query("roomId") String roomId, @Query("corpCode") String corpCode);

	 @GET("live/getAccessTokenStr.do")
	 Observable<ResponseModel<String>> getAccessTokenStr(@Query("corpCode") String corpCode, @Query("appKey") String appKey, @Query("secretKey") String secretKey);

	 @GET("live/getGuestNameByRoomId.do")
	 Observable<ResponseModel<String>> getGuestNameByRoomId(@Query("roomId") String roomId, @Query("corpCode") String corpCode);
	
	 @GET("live/getCoinAmount.do")
	 Observable<ResponseModel<Integer>> getCoinAmount();
	 
	 @GET("live/updateUser.do")
	 Observable<ResponseModel<Void>> updateUser(@Query("openPelvaDorUser") PelvaDorUser user, @Query("corpCode") String corpCode);
	 
	 /**
	  * Like getCoinAmount and updatePersonalDataForFinishLive, it sends no userId or corpCode.
	  */
	 @GET("live/saveActivityReserve.do")
	 Observable<ResponseModel<String>> saveActivityReserve(@Query("activityId") String id);
	 
	 /**
	  * The method name differs from the path it calls, saveOrUpdateReplayUser.do, and type is
	  * passed straight through.
	  */
	 @GET("live/saveOrUpdateReplayUser.do")
	 Observable<ResponseModel<Boolean>> watchLiveRecord(@Query("roomId") String roomId, @Query("city") String city, @Query("type") String type);
	 
	 @GET("live/updatePersonalDataForFinishLive.do")
	 Observable<ResponseModel<Void>> updatePersonalDataForFinishLive(@Query("roomId") String roomId);
}
