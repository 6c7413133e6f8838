/*
 * Proceeds with the request, lets the app error controller react to the HTTP status code, then
 * returns the response; any failure becomes an AppOpenException holding the mapped error code.
 */
package com.galmetra.android.defaults.app.core.net.ctrl;

import com.galmetra.android.defaults.app.business.ctrl.AppErrorControler;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.AppOpenException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RewritingResponseInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) {
        Response mResponse;
        try {
            mResponse = chain.proceed(chain.request());
            // An exception thrown by the controller is caught below as well, so the response is
            // dropped.
            AppErrorControler.handlerSpecialError(mResponse.code());
            return mResponse;
        } catch (Exception e) {
            AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
            // The override declares no IOException, so failures leave as this unchecked exception,
            // keeping only the error code and an empty cause.
            throw new AppOpenException(appErrorInfo.getErrorCode(), "");
        }
    }

}
