// Stand-in for the live SDK's VHVodApi, the on-demand sibling of the app's VHLssApi: asks
// the live service for a recording's playback info through VHAPI, the way VHLssApi asks for a
// room's watch info.
package com.pelvador.vod;

import com.pelvador.framework.VHAPI;

import okhttp3.Callback;
import okhttp3.FormBody;

public class VHVodApi {
    public static void getWatchPlaybackInfo(String recordId, String token, Callback callback) {
        FormBody.Builder builder = VHAPI.getBaseBuilder(token)
                .add("record_id", recordId);
        VHAPI.getOkHttpClient().newCall(VHAPI.getRequest("v1/record/get-watch-playback-info", builder.build()))
                .enqueue(callback);
    }
}
