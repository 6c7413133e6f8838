/*
 * Exposes one shared, stateless RxJava Function that casts each input to a ByteBuffer and returns
 * the result of RestService._lambda$handDown$9.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

import java.nio.ByteBuffer;

final class HandDownWrapper implements Function {
    private static final HandDownWrapper INSTANCE = new HandDownWrapper();

    private HandDownWrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        return RestService._lambda$handDown$9((ByteBuffer) arg0);
    }
}
