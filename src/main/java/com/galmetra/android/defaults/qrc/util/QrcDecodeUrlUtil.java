/*
 * Splits a scanned string into the parts used for dispatch: the text before the first colon as the
 * scheme, and the query after the first question mark as a key-value map. getUrlParams gets the
 * raw query from getUrlParamStr, then splits it on ampersands and equals signs.
 */
package com.galmetra.android.defaults.qrc.util;

import com.galmetra.android.mc.character.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class QrcDecodeUrlUtil {

    /**
     * 获取URL前缀的协议
     */
    public static String getUrlProtocol(String str) {
        // With no colon the whole string comes back; for input such as ":" split drops the
        // trailing empty strings and returns an empty array, so null is returned.
        String[] strs = str.split(":");
        if (strs.length > 0) {
            return strs[0];
        }
        return null;
    }

    /**
     * 获取URL后缀参数,以key-value形式记录
     * @param url
     */
    static Map<String, String> getUrlParams(String url) {
        String urlParamStr = getUrlParamStr(url);
        if (StringUtils.isBlank(urlParamStr)) {
            return null;
        }
        String[] strs = urlParamStr.split("[&]");
        if (strs.length > 0) {

            // The capacity is the count divided by 0.7 and rounded up, e.g. 3 params give 4.29, so
            // 5. That keeps every entry under HashMap's 0.75 load factor.
            double size = strs.length / 0.7;
            Map<String, String> urlParams = new HashMap<String, String>((int) Math.ceil(size));
            for (String param : strs) {
                // Only the text between the first and second '=' is kept. "a" and "a=" both map
                // "a" to "", and a repeated key keeps its last value.
                String[] keyValue = param.split("[=]");
                if (keyValue.length <= 1) {
                    urlParams.put(keyValue[0], "");
                } else {
                    urlParams.put(keyValue[0], keyValue[1]);
                }

            }

            return urlParams;

        }

        return null;
    }

    /**
     * 获取URL缀参数形式
     * @param url
     */
    private static String getUrlParamStr(String url) {
        if (StringUtils.isNotBlank(url)) {
            // Only the segment between the first and second '?' is returned, and any '#' fragment
            // stays inside it.
            String[] strs = url.trim().split("[?]");
            if (strs.length > 1) {
                return strs[1];
            }

        }
        return null;
    }
}
