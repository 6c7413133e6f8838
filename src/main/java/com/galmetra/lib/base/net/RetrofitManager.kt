/*
 * Builds Retrofit API services over one shared OkHttp client with 30-second timeouts and an
 * interceptor that adds headers. Every call creates a new Retrofit instance, so the base URL is
 * read at call time and never cached.
 */
package com.galmetra.lib.base.net

import com.galmetra.lib.base.api.UrlConstant
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitManager {

    /**
     * 每个请求都经 InterceptorUtils 加上会话、签名等请求头
     */
    private val client: OkHttpClient by lazy {
        // The client is built lazily on first use, and every service then reuses it and its
        // connection pool.
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain -> chain.proceed(InterceptorUtils.intercept(chain.request())) }
            .build()
    }

    /**
     * 业务接口：地址在调用时按当前 UrlConstant.BASE_URL 拼出，切换企业后新建的接口即用新地址
     */
    fun <T> createApiService(service: Class<T>): T =
        createApiService(UrlConstant.BASE_URL + UrlConstant.BIZ_OIM, service)

    /**
     * Retrofit's builder rejects a baseUrl that does not end with a slash.
     */
    fun <T> createApiService(baseUrl: String, service: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
}
