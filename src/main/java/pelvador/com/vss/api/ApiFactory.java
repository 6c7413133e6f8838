/*
 * Lazily builds the Retrofit client for the live service and hands out one shared ApiService; Gson
 * turns bodies into the ResponseJe types and the RxJava2 adapter makes each method return an
 * Observable.
 */
package pelvador.com.vss.api;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 直播服务接口的单例。服务地址取自应用的服务器设置（AppEnvConstants 的 host_header + host），
 * 在第一次调用时读取，接口位于其下的 vss/ 目录
 */
public class ApiFactory {

    private static volatile ApiService apiService;

    public static ApiService getApiSingleton() {
        // The volatile field lets this unlocked check see a fully built service; the second check
        // inside the lock stops two threads from both building one.
        if (apiService == null) {
            synchronized (ApiFactory.class) {
                if (apiService == null) {
                    apiService = new Retrofit.Builder()
                            .baseUrl(AppEnvConstants.host_header + AppEnvConstants.host + "/vss/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }
}
