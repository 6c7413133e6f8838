/*
 * Exposes one shared, stateless RxJava Function that casts each input to a ByteBuffer and returns
 * the result of RestService._lambda$getServerConfig$4.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

import java.nio.ByteBuffer;

final class GetServerConfigWrapper implements Function {
    private static final GetServerConfigWrapper INSTANCE = new GetServerConfigWrapper();

    private GetServerConfigWrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        return RestService._lambda$getServerConfig$4((ByteBuffer) arg0);
    }
}
