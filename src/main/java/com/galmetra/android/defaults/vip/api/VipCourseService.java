/*
 * Declares the Retrofit endpoints for listing paid-course entries, loading one entry's details and
 * removing an entry. Listing returns a Call, while the other two return RxJava Observables; every
 * response is wrapped in ResponseModel.
 */
package com.galmetra.android.defaults.vip.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.vip.domain.VipCourseDetailInfo;
import com.galmetra.android.defaults.vip.domain.VipCourseInfo;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface VipCourseService {

    @GET("xmall/getVipCourseList.do")
    Call<ResponseModel<Page<VipCourseInfo>>> getVipCourseList(@Query("page") Page<VipCourseInfo> page, @Query("filter") String keyword);


    @GET("xmall/getGoodsInfo.do")
    Observable<ResponseModel<VipCourseDetailInfo>> getGoodsInfo(@Query("paramMap") Map<String, String> paramMap);

    @GET("course/removeGoodsBySelf.do")
    Observable<ResponseModel<VipCourseInfo>> removeGoodsBySelf(@Query("orderItemId") String orderItemId, @Query("codeItemId") String codeItemId);
}
