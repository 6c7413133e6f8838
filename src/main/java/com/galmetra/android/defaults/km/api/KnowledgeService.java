/*
 * Declares the Retrofit endpoints of the knowledge module as RxJava Observables: one fetches a
 * knowledge item's download details by its id, and the other asks the server to raise that item's
 * download count. Both send knowledgeId as a query parameter.
 */
package com.galmetra.android.defaults.km.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface KnowledgeService {
    /**
     * 下载课件信息
     *
     * @param knowledgeId
     * @return 返回知识信息
     */
    @GET("km/getDownloadKnowledgeInfo.do") Observable<ResponseModel<KmKnowledgeDetail>> downloadKm(
            @Query("knowledgeId") String knowledgeId);
    /***
     * 增加课件下载次数
     * @param knowledgeId
     * @return 返回boolean类型
     */
    @GET("km/increaseDownLoadCount.do") Observable<ResponseModel<Boolean>> addNumber(
            @Query("knowledgeId") String knowledgeId);
}
