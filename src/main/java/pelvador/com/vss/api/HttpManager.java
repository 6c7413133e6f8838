/*
 * Turns a string map into a URL-encoded form body, the shape every POST in ApiService sends.
 */
package pelvador.com.vss.api;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 直播服务请求的请求体
 */
public class HttpManager {

    /**
     * 参数组成表单请求体；值为 null 的参数不发送
     */
    public static RequestBody getRequestBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Fields follow the map's iteration order; an empty map gives an empty form.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
