/*
 * Moves a request's query parameters into a JSON object sent as a POST body and strips the query
 * from the URL. Keys are quoted by Gson, but each value goes in raw, so values must already be
 * JSON literals.
 */
package com.galmetra.android.defaults.app.core.net.ctrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 将参数放在body中，queryParameter命名规则为
 * 字段名=参数
 */
public class TransRequestParamIntercepter {

    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public Request intercept(Request request) throws IOException {
        HttpUrl httpUrl = request.url();
        Request.Builder requestBuilder = request.newBuilder();
        //取出传来的query，生成json串作为post的body
        Set<String> keyList = httpUrl.queryParameterNames();
        // HTML escaping is off, so keys containing characters such as < or = stay literal.
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        StringBuilder bodys = new StringBuilder();
        bodys.append("{");
        for (String key : keyList) {
            List<String> list = httpUrl.queryParameterValues(key);
            bodys.append(gson.toJson(key));
            bodys.append(":");
            // Only the first value of a repeated key is kept: ?a=1&a=2&b=true gives
            // {"a":1,"b":true}.
            bodys.append(list != null ? list.get(0) : null);
            bodys.append(",");
        }
        // Removes the trailing comma; with no parameters nothing is removed and the body is {}.
        if (keyList.size() > 0) {
            bodys.deleteCharAt(bodys.length() - 1);
        }
        bodys.append("}");

        // Whatever the original method, the rebuilt request is a POST to the URL with everything
        // from the first '?' on removed.
        requestBuilder.url(getUrl(httpUrl)).post(RequestBody.create(MEDIA_TYPE, bodys.toString()));
        return requestBuilder.build();
    }

    private String getUrl(HttpUrl httpUrl) {
        String url = httpUrl.toString();
        String[] urlParts = url.split("[?]");
        if (urlParts.length > 0)
            return urlParts[0];
        else
            return "";
    }
}
