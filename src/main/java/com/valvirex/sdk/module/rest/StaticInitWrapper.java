/*
 * Exposes one shared, stateless RxJava Function that casts each input to a ByteBuffer and returns
 * the result of RestService._lambda$static$0.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

import java.nio.ByteBuffer;

final class StaticInitWrapper implements Function {
    private static final StaticInitWrapper INSTANCE = new StaticInitWrapper();

    private StaticInitWrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        return RestService._lambda$static$0((ByteBuffer) arg0);
    }
}
