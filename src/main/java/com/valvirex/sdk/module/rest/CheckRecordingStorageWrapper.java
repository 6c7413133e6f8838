/*
 * Exposes one shared, stateless RxJava Function that casts each input to a ByteBuffer and returns
 * the result of RestService._lambda$CheckRecordingStorage$12; any other input type throws
 * ClassCastException.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

import java.nio.ByteBuffer;

final class CheckRecordingStorageWrapper implements Function {
    private static final CheckRecordingStorageWrapper INSTANCE = new CheckRecordingStorageWrapper();

    private CheckRecordingStorageWrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        return RestService._lambda$CheckRecordingStorage$12((ByteBuffer) arg0);
    }
}
