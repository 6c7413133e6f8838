/*
 * Exposes one shared, stateless RxJava Function that casts each input to a ByteBuffer and returns
 * the result of RestService._lambda$getCallUrlInfo$6.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

import java.nio.ByteBuffer;

final class GetCallUrlInfoWrapper implements Function {
    private static final GetCallUrlInfoWrapper INSTANCE = new GetCallUrlInfoWrapper();

    private GetCallUrlInfoWrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        return RestService._lambda$getCallUrlInfo$6((ByteBuffer) arg0);
    }
}
