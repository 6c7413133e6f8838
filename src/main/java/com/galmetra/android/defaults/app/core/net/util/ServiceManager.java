/*
 * Builds callable implementations of Retrofit service interfaces. Every getService or
 * getCallService call creates a fresh OkHttpClient and Retrofit against AppEnvConstants.baseUrl,
 * with nothing cached between calls, then wraps Retrofit's implementation in a JDK dynamic proxy
 * whose handler holds it. The two methods differ in the handler, ProxyHandler or CallProxyHandler,
 * since both builders carry the RxJava adapter.
 */
package com.galmetra.android.defaults.app.core.net.util;

import com.google.gson.Gson;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.core.net.ctrl.CallProxyHandler;
import com.galmetra.android.defaults.app.core.net.ctrl.ProxyHandler;
import com.galmetra.android.defaults.app.core.net.ctrl.RewritingRequestInterceptor;
import com.galmetra.android.defaults.app.core.net.ctrl.RewritingResponseInterceptor;
import com.galmetra.android.defaults.app.core.net.gsonConverter.CustomGsonConverterFactory;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ServiceManager {

    /**
     * 设置Client
     *
     * @return Client对象
     */
    private static OkHttpClient getOkHttpClient() {
        // Allows both plain HTTP and modern TLS; each client gets its own connection pool, so
        // connections are not shared between services.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectionSpecs(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.MODERN_TLS))
                .connectionPool(new ConnectionPool());
        addInterceptor(clientBuilder);
        return clientBuilder.build();
    }

    private static void addInterceptor(OkHttpClient.Builder clientBuilder) {
        //这里添加了两个拦截器分别是公共和请求结果拦截
        clientBuilder.addInterceptor(new RewritingRequestInterceptor());
        clientBuilder.addInterceptor(new RewritingResponseInterceptor());
        // With loggable(false) this interceptor passes calls on without writing logs.
        Interceptor loggingInterceptor = new LoggingInterceptor.Builder().loggable(false)
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .request("OkHttp-Request")
                .response("OkHttp-Response")
                .enableAndroidStudio_v3_LogsHack(true)
                .build();

        clientBuilder.addInterceptor(loggingInterceptor);
    }

    public static <T> T getService(Class<T> service) {
        Retrofit.Builder retrofitBuilder = getDefaultCallAdapterFactoryRetrofitBuilder();
        retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();

        T obj = retrofit.create(service);

        ProxyHandler proxyHandler = new ProxyHandler();
        proxyHandler.setObject(obj);

        // service must be an interface for both retrofit.create and Proxy; every call on the
        // returned object goes through the handler.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, proxyHandler);
    }

    public static <T> T getCallService(Class<T> service) {
        Retrofit.Builder retrofitBuilder = getDefaultCallAdapterFactoryRetrofitBuilder();
        Retrofit retrofit = retrofitBuilder.build();

        T obj = retrofit.create(service);

        CallProxyHandler proxyHandler = new CallProxyHandler();
        proxyHandler.setObject(obj);

        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, proxyHandler);
    }

    private static Retrofit.Builder getDefaultCallAdapterFactoryRetrofitBuilder() {
        // A default Gson instance, new for each builder, feeds the custom converter factory.
        Gson gson = new Gson();
        return new Retrofit.Builder().baseUrl(AppEnvConstants.baseUrl).addConverterFactory(CustomGsonConverterFactory.create(gson)).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(getOkHttpClient());
    }
}
