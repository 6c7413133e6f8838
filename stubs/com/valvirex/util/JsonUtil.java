// Stand-in for the video-link SDK's JsonUtil: reads a JSON string into an object with Gson.
package com.valvirex.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T toObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
