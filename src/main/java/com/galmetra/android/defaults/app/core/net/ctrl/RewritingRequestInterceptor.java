/*
 * OkHttp interceptor that rewrites every outgoing request, first through the shared library helper
 * and then into a JSON POST, before passing it on.
 */
package com.galmetra.android.defaults.app.core.net.ctrl;

import com.galmetra.lib.base.net.InterceptorUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RewritingRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = InterceptorUtils.INSTANCE.intercept(request);
        // Runs second, so any query parameters the helper leaves on the URL end up in the body.
        request = new TransRequestParamIntercepter().intercept(request);
        return chain.proceed(request);
    }
}
