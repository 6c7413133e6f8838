/*
 * Builds the HTTP calls that the live-stream module makes. Two calls send a room_id form, built on
 * VHAPI's base builder with the token, through VHAPI's shared OkHttp client, and run
 * asynchronously. A third is a plain synchronous GET that reads a dispatch address as text. The
 * string constants are the type values carried in service_room room messages.
 */
package com.pelvador.lss;

import android.text.TextUtils;

import com.pelvador.framework.VHAPI;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class VHLssApi {
    /**
     * 发布直播流
     */
    public static final String TYPE_STREAM_START = "live_start";
    /**
     * 结束直播流
     */
    public static final String TYPE_STREAM_STOP = "live_over";
    /**
     * 直播流转码完成
     */
    public static final String TYPE_STREAM_CONVERT = "live_converted";
    /**
     * 服务状态房间消息api分类
     */
    public static final String TYPE_ROOM = "service_room";

    /**
     * Get publish information
     *
     * @param roomID
     * @param callback
     */
    public static void getPublishInfo(String roomID, String token, Callback callback) {
        // Same form as getWatchLiveInfo below; only the endpoint path differs.
        FormBody.Builder builder = VHAPI.getBaseBuilder(token)
                .add("room_id", roomID);
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v1/room/get-publish-info", builder.build()));
        // A null callback still sends the request, and VHAPI.DefaultCallback receives the result.
        if (callback == null) {
            call.enqueue(new VHAPI.DefaultCallback());
            return;
        }
        call.enqueue(callback);
    }

    /**
     * 获取播放地址接口
     *
     * @param roomID
     * @param callback
     */
    public static void getWatchLiveInfo(String roomID, String token, Callback callback) {
        FormBody.Builder builder = VHAPI.getBaseBuilder(token)
                .add("room_id", roomID);
        Call call = VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v1/room/get-watch-info", builder.build()));
        if (callback == null) {
            call.enqueue(new VHAPI.DefaultCallback());
            return;
        }
        call.enqueue(callback);
    }

    /**
     * 下载url分发地址
     */
    public static String getDispatchURL(String url, String defaultUrl) {
        // A null or empty url skips the network entirely and returns defaultUrl.
        if (TextUtils.isEmpty(url)) return defaultUrl;
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response;
        try {
            // execute() blocks the calling thread until the response or an IOException arrives.
            response = VHAPI.getOkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                // The body text of a successful response is returned as is; a non-success status
                // and an IOException both fall through to defaultUrl.
                return response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return defaultUrl;
    }
}
