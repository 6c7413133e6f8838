/*
 * Declares the HTTP endpoints of the tam module as a Retrofit interface. Each annotated method
 * issues a GET whose path is resolved against the base URL of the Retrofit instance that creates
 * it, and its arguments are sent as query parameters. Most replies are parsed into a ResponseModel
 * wrapping the payload, but getUserWithStatistics is parsed straight into UserInfo. Paged lists
 * take a Page argument and return Call, which the caller must execute or enqueue itself; single
 * lookups and writes return an RxJava Observable that sends the request only when subscribed.
 * Object arguments such as Page, LaunchSignInfo or PhotoWall each travel as one query value, and
 * some paths are declared twice, once per return style.
 */
package com.galmetra.android.defaults.tam.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.domain.PhotoWall;
import com.galmetra.android.defaults.tam.domain.PhotoWallComment;
import com.galmetra.android.defaults.tam.domain.TamPlusReason;
import com.galmetra.android.defaults.tam.domain.TestResultInfo;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.defaults.tam.domain.UserScoreItem;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these signatures. Observable return types
 * need the RxJava 1 call adapter registered on the Retrofit builder, while Call return types work
 * without one. A Call can run only once, and a second execute or enqueue on it throws, so callers
 * clone it to repeat a request.
 */
public interface TamService {

	/**
	 * 载入我的活动信息
	 * 
	 * @return 返回我的活动信息
	 */
	@GET("tam/loadMyActivities.do")
	Call<ResponseModel<Page<ActInfo>>> loadMyActivities(@Query("page") Page<ActInfo> page);

	/**
	 * 载入活动信息
	 * 
	 * @param activityId
	 * @return 根据活动Id返回相应的活动信息
	 */
	@GET("tam/findActivityInfoForSendMessage.do")
	Observable<ResponseModel<ActInfo>> findActivityInfoForSendMessage(@Query("activityId") String activityId);

	/**
	 * 载入活动的所有阶段
	 * 
	 * @param activityId
	 * @return 根据活动Id返回相应的活动的所有阶段
	 */
	@GET("tam/loadActMatRelByActivityId.do")
	Observable<ResponseModel<List<ActStage>>> loadActMatRelByActivityId(@Query("activityId") String activityId);

	/**
	 * 载入评分的原因
	 * 
	 * @return 返回所有的评分原因
	 */
	@GET("tam/listAllPlusReason.do")
	Observable<ResponseModel<List<TamPlusReason>>> listAllPlusReason();

	/**
	 * 载入活动的相应阶段的排名
	 * 
	 * @param page
	 * @param activityId
	 * @return 返回活动相应阶段排名集合
	 */
	@GET("tam/listUserScoreInfoByActivityId.do")
	Call<ResponseModel<Page<UserScoreInfo>>> listUserScoreInfoByActivityId(@Query("page") Page<UserScoreInfo> page,
			@Query("activityId") String activityId);

	/**
	 * 载入所有的考试信息
	 * 
	 * @param page
	 * @param activityId
	 * @param materialId
	 * @param actMateRelId
	 * @return 返回所有对应的结果
	 */
	@GET("tam/userExamRankPage.do")
	Call<ResponseModel<Page<TestResultInfo>>> userExamRankPage(@Query("page") Page<TestResultInfo> page,
			@Query("activityId") String activityId, @Query("materialId") String materialId,
			@Query("actMatId") String actMateRelId);

	/**
	 * 载入我的成绩
	 * 
	 * @param page
	 * @param activityId
	 * @param userId
	 * @return 返回我的相应成绩
	 */
	@GET("tam/userScorePage.do")
	Call<ResponseModel<Page<UserScoreItem>>> userScorePage(@Query("page") Page<UserScoreItem> page,
			@Query("activityId") String activityId, @Query("userId") String userId);

	/**
	 * 载入对应的UserScoreInfo
	 * 
	 * @param activityId
	 * @param userId
	 * @return 返回相应活动，对应用户的信息
	 */
	@GET("tam/loadUserScoreInfoByIds.do")
	Observable<ResponseModel<UserScoreInfo>> loadUserScoreInfoByIds(@Query("activityId") String activityId,
			@Query("userId") String userId);

	/**
	 * 添加用户积分项
	 * 
	 * @param activityId
	 * @param actMatId
	 * @param scoreValue
	 * @param sourceType
	 * @param objMap
	 */
	@GET("tam/addUserScoreItem.do")
	Observable<ResponseModel<List<String>>> addUserScoreItem(@Query("activityId") String activityId,
			@Query("actMatId") String actMatId, @Query("scoreValue") Double scoreValue,
			@Query("sourceType") String sourceType, @Query("objMap") Map<String, String> objMap);

	/**
	 * 载入相应活动的联系人（经理、参加人员）
	 * 
	 * @param activityId
	 * @return 返回相应活动的联系人的信息
	 */
	@GET("tam/loadContactsUserList.do")
	Observable<ResponseModel<List<EimContacts>>> loadContactsUserList(@Query("activityId") String activityId);

	/**
	 * 载入活动的所有参与人员Id
	 * 
	 * @param activityId
	 * @return 返回当前活动下所有参与人员的Id
	 */
	@GET("tam/loadAllAttendUserIdByActivityId.do")
	Observable<ResponseModel<List<String>>> loadAllAttendUserIdByActivityId(@Query("activityId") String activityId);

	/**
	 * 获取所有的微文件
	 * 
	 * @param page
	 * @param title
	 * @return 获取所有的微活动文件
	 */
	@GET("tam/loadMyCollectedMaterials.do")
	Call<ResponseModel<Page<MaterialInfo>>> loadMyCollectedMaterials(@Query("page") Page<MaterialInfo> page,
			@Query("keyword") String title);

	/**
	 * 载入所有微活动
	 * 
	 * @param activityId
	 * @return 返回当前活动下的所有微活动
	 */
	@GET("tam/loadPublishedMicroActivities.do")
	Observable<ResponseModel<List<ActMatRel>>> loadPublishedMicroActivities(@Query("activityId") String activityId);

	/**
	 * 获取getTmsActivityPicTransferType标志
	 * 
	 * @param activityId
	 * @param signId
	 * @param userId
	 */
	@GET("tam/getTmsActivityPicTransferType.do")
	Observable<ResponseModel<String>> getTmsActivityPicTransferType(@Query("activityId") String activityId,
			@Query("signId") String signId, @Query("userId") String userId);

	/**
	 * 编辑微活动阶段的重要性
	 * 
	 * @param actMatRelId
	 * @param importantType
	 */
	@GET("tam/markPublishedMicroActivityImportantType.do")
	Observable<ResponseModel<Void>> markPublishedMicroActivityImportantType(@Query("actMatRelId") String actMatRelId,
			@Query("importantType") String importantType);

	/**
	 * 发布开始签到信息
	 * 
	 * @param signInfo
	 */
	@GET("tam/publishSignInfoV2.do")
	Observable<ResponseModel<String>> publishSignInfoV2(@Query("signInfo") LaunchSignInfo signInfo);

	/**
	 * The whole UserSignInfo is sent as the single query value userSign, in whatever string form
	 * the converter produces. The reply is parsed back into a UserSignInfo inside ResponseModel.
	 */
	@GET("tam/saveSignResultV2.do")
	Observable<ResponseModel<UserSignInfo>> saveSignResultV2(@Query("userSign") UserSignInfo userSign);

	/**
	 * Looks up one user's sign record by activity, sign and user id, using the same three query
	 * names that getTmsActivityPicTransferType sends. A null argument is left out of the URL
	 * rather than sent empty.
	 */
	@GET("tam/findUserSign.do")
	Observable<ResponseModel<UserSignInfo>> findUserSign(@Query("activityId") String activityId,
			@Query("signId") String signId, @Query("userId") String userId);

	/**
	 * Returns the published ActMatRel entries of an activity, narrowed by sourceType. Passing null
	 * for sourceType drops that parameter, so the request then carries activityId alone.
	 */
	@GET("tam/listPublishedActMatRel.do")
	Observable<ResponseModel<List<ActMatRel>>> listPublishedActMatRel(@Query("activityId") String activityId,
			@Query("sourceType") String sourceType);

	/**
	 * Fetches the sign launch currently in force for an activity, keyed only by activityId. Unlike
	 * findUserSign, the request names no sign id, so which LaunchSignInfo comes back is decided
	 * from the activity alone.
	 */
	@GET("tam/getCurrentValidSignInfo.do")
	Observable<ResponseModel<LaunchSignInfo>> getCurrentValidSignInfo(@Query("activityId") String activityId);

	/**
	 * Sets or clears the collected mark on one material. The Boolean is written as true or false,
	 * and a null value is omitted, leaving only materialId in the query. The Void payload means
	 * only the ResponseModel envelope carries the outcome.
	 */
	@GET("tam/markMaterialCollected.do")
	Observable<ResponseModel<Void>> markMaterialCollected(@Query("materialId") String materialId,
			@Query("collected") Boolean collected);

	/**
	 * Paged photo-wall list for an activity. Returning Call lets the caller enqueue each page and
	 * cancel a pending load. The Page argument is serialized into the page query value, as in the
	 * other paged endpoints.
	 */
	@GET("tam/listAllPhotoWall.do")
	Call<ResponseModel<Page<PhotoWall>>> listAllPhotoWall(@Query("page") Page<PhotoWall> page,
			@Query("activityId") String activityId);

	/**
	 * 根据活动id获取所有上栖微活动信息
	 * 
	 * @param activityId
	 */
	List<ActMatRel> loadAllMicroActivities(String activityId);

	/**
	 * 删除照片墙
	 * 
	 * @return api接口请求成功与否的标志
	 */
	@GET("tam/deletePhotoWallById.do")
	Observable<ResponseModel<Integer>> deletePhotoWallById(@Query("photoWallId") String photoWallId);

	/**
	 * 保存照片墙
	 * 
	 * @return api接口请求成功与否的标志
	 */
	@GET("tam/savePhotoWall.do")
	Observable<ResponseModel<String>> savePhotoWall(@Query("photoWall") PhotoWall photoWall);

	/**
	 * 保存照片墙评论
	 * 
	 * @return api接口请求成功与否的标志
	 */
	@GET("tam/savePhotoWallComment.do")
	Observable<ResponseModel<String>> savePhotoWallComment(
			@Query("photoWallComment") PhotoWallComment photoWallComment);

	/**
	 * 删除照片墙评论
	 * 
	 * @return api接口请求成功与否的标志
	 */
	@GET("tam/deletePhotoWallCommentById.do")
	Observable<ResponseModel<Integer>> deletePhotoWallCommentById(@Query("commentId") String commentId);

	/**
	 * 照片墙点赞
	 * 
	 * @return api接口请求成功与否的标志
	 */
	@GET("tam/praisePhotoWall.do")
	Observable<ResponseModel<Void>> praisePhotoWall(@Query("photoWallId") String photoWallId,
			@Query("praise") boolean praise);

	/**
	 * 发布微活动
	 *
	 * @return api接口请求成功与否的标志
	 */
	@GET("tam/publishMicroActivity.do")
	Observable<ResponseModel<Void>> publishMicroActivity(@Query("actMatRelId") String actMatRelId);

	/**
	 * 查看参与人员
	 * 
	 * @param activityId
	 * @return 返回参与人员
	 */
	@GET("tam/loadContactsUserList.do")
	Call<ResponseModel<List<EimContacts>>> loadContactsUserListCall(@Query("activityId") String activityId);

	/**
	 * 发布公告
	 *
	 * @param activityId
	 * @param content
	 */
	@GET("tam/createPublicNotice.do")
	Observable<ResponseModel<Map<String, String>>> createPublicNotice(@Query("activityId") String activityId,
			@Query("content") String content);

	/**
	 * 获取活动信息
	 * 
	 * @param activityId
	 * @return 返回活动信息
	 */
	ActInfo getActivityInfoById(String activityId);

	/**
	 * 获取已发布的微活动
	 * 
	 * @param activityId
	 * @return 返回微活动集
	 */
	@GET("tam/loadPublishedMicroActivities.do")
	Call<ResponseModel<List<ActMatRel>>> loadPublishedMicroActivitiesCall(@Query("activityId") String activityId);

	/**
	 * Uses a path outside the tam prefix and declares UserInfo as the body type directly, with no
	 * ResponseModel envelope. The configured converter must therefore be able to read the reply as
	 * a bare UserInfo.
	 */
	@GET("v1/uc/user/getUserWithStatistics.html")
	Call<UserInfo> getUserWithStatistics(@Query("userId") String userId);

}
