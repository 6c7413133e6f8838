/*
 * Exposes one shared, stateless RxJava Function that casts each input to a ByteBuffer and returns
 * the result of RestService._lambda$checkCloudMeetingPwd$7; any other input type throws
 * ClassCastException.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

import java.nio.ByteBuffer;

final class CheckCloudMeetingPwdWrapper implements Function {
    private static final CheckCloudMeetingPwdWrapper INSTANCE = new CheckCloudMeetingPwdWrapper();

    private CheckCloudMeetingPwdWrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        return RestService._lambda$checkCloudMeetingPwd$7((ByteBuffer) arg0);
    }
}
