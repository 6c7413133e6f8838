/*
 * Builds a new RxJava Function per create call that holds another Function and passes it, with
 * each input cast to HttpResponse, to RestService._lambda$observerConnect$1, returning that
 * method's result.
 */
package com.valvirex.sdk.module.rest;

import android.http.response.HttpResponse;

import io.reactivex.functions.Function;

final class ObserverConnectWrapper implements Function {
    private final Function function;

    private ObserverConnectWrapper(Function function) {
        this.function = function;
    }

    public static Function create(Function function) {
        return new ObserverConnectWrapper(function);
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        return RestService._lambda$observerConnect$1(function, (HttpResponse) arg0);
    }
}
