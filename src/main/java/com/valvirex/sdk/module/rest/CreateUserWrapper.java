/*
 * Exposes one shared, stateless RxJava Function that casts each input to a ByteBuffer and returns
 * the result of RestService._lambda$createUser$2.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

import java.nio.ByteBuffer;

final class CreateUserWrapper implements Function {
    private static final CreateUserWrapper INSTANCE = new CreateUserWrapper();

    private CreateUserWrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        return RestService._lambda$createUser$2((ByteBuffer) arg0);
    }
}
