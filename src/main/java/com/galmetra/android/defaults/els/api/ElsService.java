/*
 * Declares the course service's HTTP endpoints for Retrofit to implement: course listings and
 * details, loading and submitting pretest, evaluation and exam papers, selection, collection and
 * praise actions, study-record sync, discussions, video chapters, play authorization and playback
 * records. Every method is a GET, so even answers and study records travel in the URL query. Four
 * methods return a Call the caller must execute or enqueue; the rest return RxJava 1 Observables,
 * which need a matching call adapter on the Retrofit instance. Responses are wrapped in
 * ResponseModel except in getCourseById and syncCourseV2. Relative paths resolve against that
 * instance's base URL.
 */
package com.galmetra.android.defaults.els.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.domain.AddCoinAmount;
import com.galmetra.android.defaults.els.domain.AliChapterInfo;
import com.galmetra.android.defaults.els.domain.AliplayAuthInfo;
import com.galmetra.android.defaults.els.domain.AliplayRecordInfo;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseChapter;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.domain.ElsMobileCourseSyncResult;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.els.domain.OpenCourseAnswerItem;
import com.galmetra.android.defaults.els.domain.OpenCoursePaper;
import com.galmetra.android.defaults.els.domain.OpenCoursePaperSubmitResult;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;
import com.galmetra.android.defaults.els.domain.OpenProcessInstance;
import com.galmetra.android.defaults.els.domain.QueryCondition;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ElsService {
	
	@GET("course/listExcellentCourse.do")
	Call<ResponseModel<Page<ElsCourseInfo>>> listExcellentCourse(
			@Query("openPage")Page<ElsCourseInfo> openPage);
	
	/**
	 * viewResultRequest is passed through as a raw string; loadEvaluatePaper and loadPretestPaper
	 * return the same OpenCoursePaper type.
	 */
	@GET("course/loadExamPaperNew.do")
	Observable<ResponseModel<OpenCoursePaper>> loadExamPaper(
			@Query("courseId")String courseId, @Query("viewResultRequest")String viewResultRequest);
	
	
	@GET("course/getCourseCategory.do")
	Observable<ResponseModel<ElsCategory>> getCourseCategory();

	/**
	 * Returns a plain List rather than a Page, unlike the other Call-based listings.
	 */
	@GET("course/loadHotRankCourseList.do")
	Call<ResponseModel<List<ElsCourseInfo>>> loadHotRankCourseList(
			@Query("processType")String processType);

	@GET("course/getCourseByIdForApp.do")
	Observable<ResponseModel<ElsCourseInfo>> getCourseByIdForApp(@Query("courseId")String courseId);

	@GET("course/listMyCanSelectCourse.do")
	Call<ResponseModel<Page<ElsCourseInfo>>> listMyCanSelectCourse(@Query("openPage")Page<ElsCourseInfo> page, @Query("queryCondition") QueryCondition queryCondition, @Query("keywords")String keyWord);

	/**
	 * number is boxed, so passing null drops the parameter instead of sending a value.
	 */
	@GET("course/listLatestCourse.do")
	Observable<ResponseModel<List<LatestCourseInfo>>> listLatestCourse(@Query("number") Integer number);

	@GET("subject/listLatestSubject.do")
	Observable<ResponseModel<List<CourseSubjectInfo>>> listLatestSubject(@Query("number") Integer number);

	@GET("course/loadEvaluatePaper.do")
	Observable<ResponseModel<OpenCoursePaper>> loadEvaluatePaper(@Query("courseId")String courseId);

	@GET("course/loadPretestPaper.do")
	Observable<ResponseModel<OpenCoursePaper>> loadPretestPaper(@Query("courseId")String courseId);

	@GET("course/submitEvaluate.do")
	Observable<ResponseModel<OpenCoursePaperSubmitResult>> submitEvaluate(@Query("courseId")String courseId, @Query("score")float score, @QueryMap Map<String,List<OpenCourseAnswerItem>> answerList);

	/**
	 * Same answer-map encoding as submitEvaluate, with examUserId in place of score.
	 */
	@GET("course/submitExam.do")
	Observable<ResponseModel<OpenCoursePaperSubmitResult>> submitExam(@Query("courseId")String courseId, @Query("examUserId")String examUserId, @QueryMap Map<String,List<OpenCourseAnswerItem>> answerList);

	/**
	 * Same as submitExam but without examUserId.
	 */
	@GET("course/submitPretest.do")
	Observable<ResponseModel<OpenCoursePaperSubmitResult>> submitPretest(@Query("courseId")String courseId, @QueryMap Map<String,List<OpenCourseAnswerItem>> answerList);

	/**
	 * The body is parsed straight into ElsCourseInfo, with no ResponseModel status wrapper to
	 * check.
	 */
	@GET("course/getCourseById.do")
	Observable<ElsCourseInfo> getCourseById( @Query("courseId") String courseId);

	/**
	 * One endpoint serves both actions, selected by the handleType string sent verbatim.
	 */
	@GET("course/collectionOrCancelCourse.do")
	Observable<ResponseModel<Boolean>> collectionOrCancelCourse( @Query("courseId") String courseId, @Query("handleType")String handleType);

	/**
	 * The course argument is sent under the courseId name; startTime and endTime are primitive
	 * longs, so both are always present.
	 */
	@GET("course/selectCourse.do")
	Observable<ResponseModel<OpenPhoneCourseStudyRecord>> selectCourse(@Query("courseId") String course, @Query("startTime") long startTime, @Query("endTime") long endTime);

	@GET("course/listCourseStepAndItems.do")
	Observable<ResponseModel<ElsCourseChapter>> listCourseStepAndItems(@Query("courseId") String courseId);

	@GET("course/shareCourseToWb.do")
	Observable<ResponseModel<Boolean>> shareCourseToWb(@Query("courseId") String courseId, @Query("shareContent") String shareContent, @Query("clientType")String clientType);

	/**
	 * Unlike collectionOrCancelCourse, no handle type is sent; only the course id.
	 */
	@GET("course/praiseOrCancelCourse.do")
	Observable<ResponseModel<Boolean>> praiseOrCancelCourse(@Query("courseId") String courseId);

	@GET("course/removeSelectedCourse.do")
	Observable<ResponseModel<Boolean>> removeSelectedCourse(@Query("courseId") String courseId);

	@GET("course/saveScormCoursePercent.do")
	Observable<ResponseModel<OpenPhoneCourseStudyRecord>> saveScormCoursePercent(@Query("courseId") String courseId, @Query("scoId") String scoId);

	@GET("course/getCourseScoList.do")
	Observable<ResponseModel<List<ElsScoInfo>>> getCourseScoList(@Query("courseId") String courseId);

	/**
	 * Path sits under v1/lcms and ends in .html; the result is unwrapped, and the whole client
	 * course list is stringified into the single clientCourses parameter.
	 */
	@GET("v1/lcms/courseinfo/syncCourseV2.html")
	Observable<ElsMobileCourseSyncResult> syncCourseV2(@Query("clientCourses") List<ElsCourseInfo> clientCourses);

	@GET("course/syncForApp.do")
	Observable<ResponseModel<List<ElsCourseStudyRecord>>> syncForApp(@QueryMap Map<String,List<ElsCourseStudyRecord>> studyRecords,
																	 @Query("singleSync") Boolean singleSync, @Query("needScoInfo") Boolean needScoInfo, @Query("allSync") Boolean allSync);

	@GET("course/checkUserCanLoadCourseForMobile.do")
	Observable<ResponseModel<ElsCourseVerification>> checkUserCanLoadCourseForMobile(@Query("courseId") String courseId, @Query("clientInfo") AppClientInfo clientInfo);

	/**
	 * startDate and endDate are primitive longs and always sent; ResponseModel<Void> carries only
	 * the status.
	 */
	@GET("course/applyCourse.do")
	Observable<ResponseModel<Void>> applyCourse(@Query("courseId")String courseId, @Query("timeLimit")String timeLimit, @Query("startDate")long startDate, @Query("endDate")long endDate);

	@GET("discuss/commentCourse.do")
	Observable<ResponseModel<ElsCourseCommentReply>> commentCourse(@Query("content") String content,  @Query("courseId") String courseId);

	@GET("wxUrl/getSourseUrl.do")
	Observable<ResponseModel<String>> getSourseUrl(@Query("type") String type,  @Query("id") String id, @Query("corpCode") String corpCode);

	/**
	 * The page parameter is named page here, not openPage as in the other paged listings.
	 */
	@GET("discuss/loadDiscuss.do")
	Call<ResponseModel<Page<ElsCourseCommentReply>>> loadDiscuss(@Query("page") Page<ElsCourseCommentReply> page, @Query("courseId") String courseId);

	@GET("discuss/replyCourse.do")
	Observable<ResponseModel<ElsCourseCommentReply>> replyCourse(@Query("content") String content, @Query("commentIdPath") String commentIdPath, @Query("courseId") String courseId);

	@GET("discuss/deleteDiscuss.do")
	Observable<ResponseModel<Void>> deleteDiscuss(@Query("discussId") String discussId);

	/**
	 * Although a Page is sent, the response is a plain List, not a Page.
	 */
	@GET("course/myCourseList.do")
	Observable<ResponseModel<List<MyCourseStudy>>> getTopCourseTaskList(@Query("page") Page<MyCourseStudy> page);

	/**
	 * The custId argument travels under the appCode query name.
	 */
	@GET("course/getProcessInstance.do")
	Observable<ResponseModel<OpenProcessInstance>> getProcessInstance(@Query("appCode") String custId, @Query("processType") String processType, @Query("appInstanceId") String appInstanceId);


	@GET("tbcrmsV2/showCourseChapter.do")
	Observable<ResponseModel<List<AliChapterInfo>>> getVideoList(@Query("courseId") String courseId, @Query("providerCorpCode") String providerCorpCode);

	/**
	 * This path, like writeRecordWhileClose and the first updateCourseRecord, has no .do suffix.
	 */
	@GET("tbcrmsV2/getVideoPlayAuth")
	Observable<ResponseModel<AliplayAuthInfo>> getVideoPlayAuth(@Query("resourceRelId") String resourceRelId);

	@GET("tbcrmsV2/getStudyRecordList.do")
	Observable<ResponseModel<List<AliplayRecordInfo>>> getStudyRecordList(@Query("courseId") String courseId, @Query("sourceId") String sourceId, @Query("providerCorpCode") String providerCorpCode);

	/**
	 * Times, position and pageIndex are primitive longs and always sent; timeToFinish is a boxed
	 * Integer and is dropped when null.
	 */
	@GET("tbcrmsV2/writeRecordWhileClose")
	Observable<ResponseModel<Object>> writeRecordWhileClose(@Query("recordId") String recordId, @Query("sourceId") String sourceId, @Query("courseId") String courseId, @Query("chapterId") String chapterId, @Query("resourceId") String resourceId, @Query("currentStudyTime") long currentStudyTime, @Query("timeToFinish") Integer timeToFinish, @Query("currentPosition") long currentPosition, @Query("providerCorpCode") String providerCorpCode, @Query("type") String type, @Query("pageIndex") long pageIndex);

	/**
	 * Takes exactly the same eleven parameters as writeRecordWhileClose and differs only in its
	 * path.
	 */
	@GET("tbcrmsV2/updateCourseRecord")
	Observable<ResponseModel<Object>> updateCourseRecord(@Query("recordId") String recordId, @Query("sourceId") String sourceId, @Query("courseId") String courseId, @Query("chapterId") String chapterId, @Query("resourceId") String resourceId, @Query("currentStudyTime") long currentStudyTime, @Query("timeToFinish") Integer timeToFinish, @Query("currentPosition") long currentPosition, @Query("providerCorpCode") String providerCorpCode, @Query("type") String type, @Query("pageIndex") long pageIndex);

	/**
	 * Overload picked by argument types: all eight arguments are Strings. It uses the
	 * getStudyRecordList.do path and returns a single AliplayRecordInfo rather than a list.
	 */
	@GET("tbcrmsV2/getStudyRecordList.do")
	Observable<ResponseModel<AliplayRecordInfo>> updateCourseRecord(@Query("id") String id, @Query("sourceId") String sourceId, @Query("providerCorpCode") String providerCorpCode, @Query("courseId") String courseId, @Query("chapterId") String chapterId, @Query("videoId") String videoId, @Query("currentPosition") String currentPosition, @Query("timeToFinish") String timeToFinish);

	/**
	 * The AddCoinAmount object is stringified into the single mcCoinLog parameter.
	 */
	@GET("mc/updateCoinAmount.do")
	Observable<ResponseModel<Boolean>> updateCoinAmount(@Query("mcCoinLog") AddCoinAmount addCoinAmount);
}
