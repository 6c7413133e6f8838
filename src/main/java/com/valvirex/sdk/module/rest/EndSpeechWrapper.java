/*
 * Exposes one shared, stateless RxJava Function that casts each input to a ByteBuffer and returns
 * the result of RestService._lambda$endSpeech$10.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

import java.nio.ByteBuffer;

final class EndSpeechWrapper implements Function {
    private static final EndSpeechWrapper INSTANCE = new EndSpeechWrapper();

    private EndSpeechWrapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object arg0) throws Exception {
        return RestService._lambda$endSpeech$10((ByteBuffer) arg0);
    }
}
