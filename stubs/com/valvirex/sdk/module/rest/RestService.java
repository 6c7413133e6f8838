// Stand-in for the video-link SDK's RestService, of which the app holds only the Function
// wrappers around its response handlers. The SDK's REST server can't be had here, so no request is
// made; each handler turns a response body into its UTF-8 text, and the two that take an
// HttpResponse hand on what they were given.
package com.valvirex.sdk.module.rest;

import android.http.response.HttpResponse;

import io.reactivex.functions.Function;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

final class RestService {

    private static String text(ByteBuffer body) {
        return StandardCharsets.UTF_8.decode(body).toString();
    }

    @SuppressWarnings("unchecked")
    static Object _lambda$observerConnect$1(Function function, HttpResponse response) throws Exception {
        return function.apply(response);
    }

    static Object _lambda$connectionTest$13(String text, HttpResponse response) {
        return text;
    }

    static Object _lambda$static$0(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$createUser$2(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$login$3(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$getServerConfig$4(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$logout$5(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$getCallUrlInfo$6(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$checkCloudMeetingPwd$7(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$handup$8(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$handDown$9(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$endSpeech$10(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$checkRecordingPermission$11(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$CheckRecordingStorage$12(ByteBuffer body) {
        return text(body);
    }

    static Object _lambda$commitConnectionTestResult$14(ByteBuffer body) {
        return text(body);
    }
}
