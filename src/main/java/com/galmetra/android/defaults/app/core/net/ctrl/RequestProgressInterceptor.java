/*
 * Pass-through hook whose intercept hands back the very Request it receives, wrapping nothing for
 * upload progress.
 */
package com.galmetra.android.defaults.app.core.net.ctrl;

import java.io.IOException;

import okhttp3.Request;

/**
 * 目前直接返回原请求，不做包装
 */
public class RequestProgressInterceptor {

    private RequestProgressListener mListener;

    public Request intercept(Request request) throws IOException {
        return request;
    }
}
