/*
 * Retrofit interface for the exam and exercise endpoints, with each path resolved against the
 * client's base URL and each argument sent as a query parameter. Every method returns an rx
 * Observable of ResponseModel except searchExamOrTestList, which returns a Call that the caller
 * has to execute or enqueue itself.
 */
package com.galmetra.android.defaults.exam.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.exam.domain.ExamInfo;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.domain.ExamOrTestBean;
import com.galmetra.android.defaults.exam.domain.ExamRankResultInfo;
import com.galmetra.android.defaults.exam.domain.Exercise;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ExamService {

	/**
	 * The Page object becomes a query value through Retrofit's string conversion, which is its
	 * toString() unless a converter says otherwise.
	 */
	@GET("exam/myExamList.do")
	public Observable<ResponseModel<List<ExamInfo>>> getTopExamTaskList(@Query("page") Page<ExamInfo> page);

	@GET("exam/sendConfirmCode.do")
	public Observable<ResponseModel<Object>> sendConfirmCode(@Query("examId") String examId);

	@GET("exam/myExamPaperView.do")
	public Observable<ResponseModel<Object>> myExamPaperView(@Query("examId") String examId);

	@GET("exam/getViewExam.do")
	public Observable<ResponseModel<ExamInfoNew>> getViewExam(@Query("examId") String examId);

	@GET("exam/enterMyExamPaper.do")
	public Observable<ResponseModel<Object>> enterMyExamPaper(@Query("confirmCode") String confirmCode,
															  @Query("examId") String examId);

	@GET("exam/showUserRank.do")
	public Observable<ResponseModel<ExamRankResultInfo>> showUserRank(@Query("examId") String examId);

	/**
	 * pageNo and pageSize are primitive ints, so both are sent on every call.
	 */
	@GET("exercise/myexerlist.do")
	public Observable<ResponseModel<List<Exercise>>> getMyExerList(@Query("pageNo") int pageNo,@Query("pageSize") int pageSize);

	@GET("exam/getMyExamList.do")
	public Observable<ResponseModel<List<ExamInfoNew>>> getMyExamList(@Query("type") int type,
																	  @Query("pageNo") int pageNo,
																	  @Query("pageSize") int pageSize);
	/**
	 * Retrofit leaves out any query parameter whose value is null, so a null searchType or keyWord
	 * is not sent at all.
	 */
	@GET("exam/searchExamOrTestList.do")
	public Call<ResponseModel<ExamOrTestBean>> searchExamOrTestList(@Query("type") int type,
																		 @Query("pageNo") int pageNo,
																		 @Query("pageSize") int pageSize,
																		 @Query("searchType") String searchType,
																		 @Query("keyWord") String keyWord);
}
