/*
 * Builds a new RxJava Function per create call that keeps the given string and passes it, with
 * each input cast to HttpResponse, to RestService._lambda$connectionTest$13.
 */
package com.valvirex.sdk.module.rest;

import android.http.response.HttpResponse;

import io.reactivex.functions.Function;

final class ConnectionTestWrapper implements Function {
    private final String text;

    private ConnectionTestWrapper(String text) {
        this.text = text;
    }

    public static Function create(String text) {
        return new ConnectionTestWrapper(text);
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        return RestService._lambda$connectionTest$13(text, (HttpResponse) arg0);
    }
}
