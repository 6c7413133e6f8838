/*
 * Declares the Retrofit endpoint that posts a string map as the request body and returns an
 * Observable of a BaseResponse wrapping a MobileApp list.
 */
package com.galmetra.discover.api

import com.galmetra.discover.mvp.model.bean.MobileApp
import com.galmetra.lib.base.net.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface AppSquareApiService {

    @POST("index/listMobileAppByConditionNew.do")
    fun listMobileAppByConditionNew(@Body body: Map<String, String?>): Observable<BaseResponse<List<MobileApp>>>
}
