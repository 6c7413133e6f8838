/*
 * Exchanges an SSO ticket through UcService.sso, stores the returned session id and secret key in
 * MainApplication, and emits the session id. Unlike SessionUtil.baseLogin, it does not resolve the
 * host, fetch user info or save any credentials.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.domain.LoginResult;

import rx.Observable;
import rx.functions.Func1;

public class SsoSessionUtil {

    public static Observable<String> getSessionId(String tenantCode, String ticket, String hrdm, Long timestamp) {
        return ServiceManager.getService(UcService.class).sso(tenantCode, ticket, hrdm, timestamp
        ).compose(RxJavaUtil.applySchedulersAndHandleError()).flatMap(new Func1<LoginResult, Observable<String>>() {
            @Override
            public Observable<String> call(LoginResult loginResult) {
                // Both values are stored before the id is emitted, so downstream subscribers
                // already find them set.
                MainApplication.setSessionId(loginResult.getSessionId());
                MainApplication.setSecretKey(loginResult.getSecretKey());
                return Observable.just(loginResult.getSessionId());
            }
        });
    }
}
