/*
 * Retrofit endpoint definitions for keyword search. A single combined search returns an RxJava
 * Observable, and one paged endpoint per result category returns a Call. Every method takes the
 * keyword and a Page that selects which slice of results to return.
 */
package com.galmetra.android.defaults.search.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.search.domain.Knowledge;
import com.galmetra.android.defaults.search.domain.QuestionVO;
import com.galmetra.android.defaults.search.domain.SearchResult;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.mc.comp.listview.Page;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SearchService {

    /**
     * Returns an Observable so the caller can compose schedulers and error handling. The appType
     * parameter names which categories to include.
     */
    @GET("mobile/searchByKeyword.do")
    Observable<ResponseModel<SearchResult>> searchByKeyword(
        @Query(value = "infoOpenPage") Page<SearchResult> page,
        @Query(value = "keyword") String keyword,
        @Query(value = "appType") String appType);

    /**
     * Returns a Call, which does nothing until the caller enqueues or executes it. The four
     * per-category endpoints below follow the same pattern.
     */
    @GET("course/searchCourseInfoByKeyword.do")
    Call<ResponseModel<Page<ElsCourseInfo>>> searchCourseInfoByKeyword(
        @Query(value = "page") Page<ElsCourseInfo> page,
        @Query(value = "keyword") String keyword);

    @GET("course/searchMicroCourseInfoByKeyword.do")
    Call<ResponseModel<Page<TimeMicroCourse>>> searchMicroCourseInfoByKeyword(
        @Query(value = "page") Page<TimeMicroCourse> page,
        @Query(value = "keyword") String keyword);

    @GET("course/searchQuestionByKeyword.do.do")
    Call<ResponseModel<Page<QuestionVO>>> searchQuestionInfoByKeyword(
        @Query(value = "page") Page<QuestionVO> page, @Query(value = "keyword") String keyword);

    @GET("km/searchKnowledgeByKeyword.do")
    Call<ResponseModel<Page<Knowledge>>> searchKnowledgeByKeyword(
        @Query(value = "page") Page<Knowledge> page, @Query(value = "keyword") String keyword);

    @GET("course/searchSubjectByKeyword.do")
    Call<ResponseModel<Page<CourseSubjectInfo>>> searchSubjectByKeyword(
        @Query(value = "page") Page<CourseSubjectInfo> page,
        @Query(value = "keyword") String keyword);
    
}
