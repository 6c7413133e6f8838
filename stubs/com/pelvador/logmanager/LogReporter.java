// Stand-in for the live SDK's LogReporter: the log collection server can't be had here, so each
// collected event is written to the SDK's log instead of being uploaded.
package com.pelvador.logmanager;

import android.content.Context;

import org.json.JSONObject;

public class LogReporter {
    private static final String TAG = "LogReporter";
    private static final LogReporter INSTANCE = new LogReporter();

    private String err = "";

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String logHost, String version, int platform, String appId, String userId) {
    }

    /** The error sent with the next failed event. */
    public void setErr(String err) {
        this.err = err;
    }

    public void onCollection(String key, JSONObject data) {
        onCollection(key, true, data);
    }

    public void onCollection(String key, boolean success, JSONObject data) {
        L.i(TAG, key + (success ? " ok" : " failed " + err) + (data == null ? "" : " " + data));
    }
}
