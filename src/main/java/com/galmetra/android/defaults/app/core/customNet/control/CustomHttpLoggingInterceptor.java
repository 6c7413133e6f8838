/*
 * Sends a request in its rewritten, signed form-POST shape, times the round trip, and logs the
 * method, the decoded URL, the parameter text, the elapsed milliseconds and the response body.
 * CustomRewritingResponseInterceptor is its only shown caller.
 */
package com.galmetra.android.defaults.app.core.customNet.control;

import androidx.core.util.Pair;

import com.galmetra.android.defaults.app.core.customNet.util.AppendPostParamUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * @ClassName CustomHttpLoggingInterceptor
 * @Description 日志拦截器
 */
public class CustomHttpLoggingInterceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns the live response for the rest of the chain. Any exception from rewriting or sending
     * reaches the caller, which turns it into an AppOpenException.
     */
    public static Response logHttpRequest(Interceptor.Chain chain) throws Exception {
        Request request = chain.request();

        // first is the request actually sent; second is text built only for the log.
        Pair<Request,String> requestPair = AppendPostParamUtil.getFullRequest(request);
        Request fullRequest = requestPair.first;

        String getUrl = null;
        try {
            // If decoding fails, getUrl stays null and the log shows "null".
            getUrl=URLDecoder.decode(fullRequest.url().toString(),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        long s=System.nanoTime();
        Response response = chain.proceed(fullRequest);
        long h=System.nanoTime();
        // The elapsed time covers chain.proceed only, so it includes the later interceptors and
        // the network but not the rewriting above.
        long time=TimeUnit.NANOSECONDS.toMillis(h-s);
        //先拿到ResponcseBody
        ResponseBody responseBody = response.body();
        //拿到body的buffedrsource
        BufferedSource bufferedSource = responseBody.source();
        // Asking for Long.MAX_VALUE bytes makes the source buffer the whole body in memory;
        // without this, the buffer could hold only part of it.
        bufferedSource.request(Long.MAX_VALUE);
        //拿到bufferedsource的完全缓存的buffer的clone
        Buffer buffer = bufferedSource.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                // When the declared charset is not supported, the response is returned without any
                // logging.
                return response;
            }
        }
        // Reading from a clone leaves the original buffer unread, so whoever consumes the body
        // later still receives all of it.
        String body = buffer.clone().readString(charset);

        // This is the method of the original request, not the POST that was actually sent.
        LogUtil.debug("okhttp","请求方式："+request.method());
        LogUtil.debug("okhttp","请求url：\n"+ getUrl);
        LogUtil.debug("okhttp","请求body：\n"+requestPair.second);
        LogUtil.debug("okhttp","耗时："+time+"ms");
        LogUtil.debug("okhttp","返回结果：\n"+body);

        return response;
    }
}
