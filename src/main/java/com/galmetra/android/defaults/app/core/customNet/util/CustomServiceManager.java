/*
 * Creates Retrofit service objects for customBaseUrl. Each is wrapped in a JDK dynamic proxy whose
 * handler is given the real Retrofit implementation. getService adds the RxJava call adapter,
 * while getCallService keeps Retrofit's default Call return type. Every call builds a new Gson,
 * OkHttpClient, connection pool and Retrofit, so nothing is shared between the services.
 */
package com.galmetra.android.defaults.app.core.customNet.util;

import com.google.gson.Gson;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.core.customNet.control.CustomCallProxyHandler;
import com.galmetra.android.defaults.app.core.customNet.control.CustomProxyHandler;
import com.galmetra.android.defaults.app.core.customNet.control.CustomRewritingResponseInterceptor;
import com.galmetra.android.defaults.app.core.net.gsonConverter.CustomGsonConverterFactory;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class CustomServiceManager {

    /**
     * Every client routes calls through CustomRewritingResponseInterceptor. Its timeouts are long:
     * 10 minutes to connect, 60 to write, 15 to read.
     */
    private static OkHttpClient getOkHttpClient(){
        return new OkHttpClient.Builder()
                .addInterceptor(new CustomRewritingResponseInterceptor())
                .connectTimeout(10L, TimeUnit.MINUTES)
                .writeTimeout(60L, TimeUnit.MINUTES)
                .readTimeout(15L, TimeUnit.MINUTES)//设置读取超时时间
                .connectionPool(new ConnectionPool())
                .build();
    }

    public static <T> T getService(Class<T> serviceClass){

        Retrofit.Builder builder = getDefaultCallAdapterFactoryRetrofitBuilder();

        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        Retrofit retrofit = builder.build();

        // Retrofit.create accepts only an interface, so serviceClass must be one; the proxy below
        // needs the same.
        Object serviceObj = retrofit.create(serviceClass);
        CustomProxyHandler callProxyHandler = new CustomProxyHandler();
        callProxyHandler.setObject(serviceObj);

        // The proxy implements only serviceClass, and each method call goes to CustomProxyHandler,
        // which holds the Retrofit implementation set just above.
        return (T)Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass}, callProxyHandler);
    }

    public static <T> T getCallService(Class<T> serviceClass){

        Retrofit.Builder builder = getDefaultCallAdapterFactoryRetrofitBuilder();
        Retrofit retrofit = builder.build();

        Object serviceObj = retrofit.create(serviceClass);
        // This handler type differs from getService's, to suit services that return Retrofit Call
        // objects.
        CustomCallProxyHandler callProxyHandler = new CustomCallProxyHandler();
        callProxyHandler.setObject(serviceObj);

        return (T)Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass}, callProxyHandler);
    }

    private static Retrofit.Builder getDefaultCallAdapterFactoryRetrofitBuilder(){

        Gson gson = new Gson();

        // No call adapter is added here; each caller adds its own or keeps Retrofit's default.
        return new Retrofit.Builder()
                .baseUrl(AppEnvConstants.customBaseUrl)
                .addConverterFactory(CustomGsonConverterFactory.create(gson))
                .client(getOkHttpClient());
    }
}
