/*
 * Sends a face comparison as a form-encoded POST to the v3/compare endpoint and returns the parsed
 * FaceCompareResultBean as an Observable. The Retrofit service is built lazily on first use
 * against a fixed base URL, and the key and secret fields are attached to every request.
 */
package com.galmetra.biz.face.mvp.model

import com.galmetra.biz.face.mvp.model.bean.FaceCompareResultBean
import com.galmetra.lib.base.net.RetrofitManager
import com.galmetra.lib.base.rx.scheduler.SchedulerUtils

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 *@desc :人脸识别/比对 模型层
 */
class FaceCameraModel {
    companion object {
        private val FACE_PP_API_KEY = "YOUR_FACE_PP_API_KEY"
        private val FACE_PP_API_SECRET = "YOUR_FACE_PP_API_SECRET"
        private const val FACE_PP_BASE_URL = "https://api-cn.faceplusplus.com/facepp/"
    }

    /**
     * Created on the first faceCompare call, and the same instance is reused for later calls on
     * this model.
     */
    private val apiService:ApiService by lazy { RetrofitManager.createApiService(FACE_PP_BASE_URL,ApiService::class.java) }

    /**
     * 人脸比对
     */

    fun faceCompare(image_base64_1: String, image_base64_2: String): Observable<FaceCompareResultBean> {
        // SchedulerUtils.ioToMain is composed onto the stream before it is returned, so the
        // presenter subscribes to it directly.
        return apiService.faceCompare(FACE_PP_API_KEY, FACE_PP_API_SECRET, image_base64_1, image_base64_2)
            .compose(SchedulerUtils.ioToMain())
    }

    interface ApiService {
        @FormUrlEncoded
        @POST("v3/compare")
        fun faceCompare(@Field("api_key") api_key: String,
                        @Field("api_secret") api_secret: String,
                        @Field("image_base64_1") image_base64_1: String,
                        @Field("image_base64_2") image_base64_2: String): Observable<FaceCompareResultBean>
    }
}
