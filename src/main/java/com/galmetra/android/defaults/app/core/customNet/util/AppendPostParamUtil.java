/*
 * Rebuilds any request as a form POST to its URL without the query. The query parameters become
 * form fields, followed by appKey_, sign_, timestamp_, session_ and _requestFrom. sign_ is an
 * uppercase hex MD5 of a path segment placed between two copies of the app secret. Alongside the
 * new request it returns a decoded, query-style string used only for logging.
 */
package com.galmetra.android.defaults.app.core.customNet.util;

import androidx.core.util.Pair;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.core.engine.util.DecodeUtils;
import com.galmetra.android.defaults.app.utils.MD5GeneratorUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AppendPostParamUtil {

    public static Pair<Request,String> getFullRequest(Request  request){

        FormBody.Builder formBody = new FormBody.Builder();

        // The raw, still-encoded URL is kept for parsing, so a %26 inside a value is not mistaken
        // for a parameter separator; decodedUri is used only for the log text.
        String uri = request.url().toString();
        String decodedUri = uri;

        try {
            decodedUri= URLDecoder.decode(uri,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //遍历原本就含有的参数，将参数都加上
        Map<String, String> urlParamsMap = getUrlParams(uri);
        if (urlParamsMap != null && !urlParamsMap.isEmpty()) {
            Iterator<Map.Entry<String, String>> it = urlParamsMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                formBody.add(entry.getKey(), entry.getValue());
            }
        }

        String url = uri.split("[?]")[0];

        //添加基础的配置参数到
        String sign = getSign(url);
        formBody.add("appKey_", AppEnvConstants.appKey);
        formBody.add("sign_",sign);
        formBody.add("timestamp_", String.valueOf(new Date().getTime()));
        formBody.add("session_", MainApplication.getSessionId());
        formBody.add("_requestFrom", AppEnvConstants.appName);

        RequestBody requestBody = formBody.build();

        // The new request carries only the URL and the form body; headers from the original
        // request are not copied into it.
        Request newRequest = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // This log text lists four of the five added fields and reads the clock again, so its
        // timestamp can differ from the one sent.
        StringBuffer url2= new StringBuffer();
        url2.append("appKey_=");
        url2.append(AppEnvConstants.appKey);
        url2.append("&");
        url2.append("sign_=");
        url2.append(sign);
        url2.append("&");
        url2.append("timestamp_=");
        url2.append(String.valueOf(new Date().getTime()));
        url2.append("&");
        url2.append("session_=");
        url2.append(MainApplication.getSessionId());

        // The query-style text is joined with '&' when the decoded URL already has a query, and
        // with '?' otherwise.
        if(decodedUri.contains("?")){
            url=decodedUri+"&"+url2;
        }else {
            url=decodedUri+"?"+url2.toString();
        }

        return new Pair<>(newRequest,url);
    }


    private static String getSign(String url) {

        String[] openSecondStrList = url.split("open");
        String openSecond = openSecondStrList.length >= 2 ?openSecondStrList[1]:null;

        String[] openThridStrList = openSecond.split("\\.");
        String openThrid = openThridStrList.length >= 2 ? openThridStrList[0]: null;

        String prefix = AppEnvConstants.appSecret + "|" +openThrid +"|"+AppEnvConstants.appSecret;
        String sign = MD5GeneratorUtil.getHexMD5(prefix);

        // Upper-casing matches the letter case of the sign; a null digest passes through as null.
        return sign != null?sign.toUpperCase():null;
    }

    /**
     * 解析出url中?后面的参数部分
     *
     * @param strURL
     *            url地址
     * @return url参数部分
     *
     */
    private static String getUrlParamStr(String strURL) {
        String strPage = "";

        if (StringUtils.isNotBlank(strURL)) {
            String[] arrSplit = null;

            strURL = strURL.trim();

            arrSplit = strURL.split("[?]");

            if (arrSplit.length > 1) {
                int size = arrSplit.length;

                // Every piece after the first '?' is joined back with '?', so "p?a=1?b" gives
                // "a=1?b". A blank URL or a URL with no '?' gives "".
                for (int i = 1; i < size; i++) {
                    strPage += arrSplit[i];
                    if (i != size - 1) {
                        strPage += "?";
                    }
                }
            }
        }

        return strPage;
    }

    /**
     * 解析出url参数中的键值对 如 "index.jsp?Action=del&id=123"，解析出Action:del,id:123存入map中
     *
     * @param URL
     *            url地址
     * @return url请求参数的键值对
     */
    private static Map<String, String> getUrlParams(String URL) {
        // The result stays null when there is no query; the caller at the top of getFullRequest
        // checks for this.
        Map<String, String> map = null;

        String parameters = getUrlParamStr(URL);
        if (StringUtils.isNotBlank(parameters)) {
            String[] arrSplit = parameters.split("[&]");

            if (arrSplit.length > 0) {
                // The initial capacity keeps the map under HashMap's 0.75 load factor; 3
                // parameters give ceil(3 / 0.7) = 5.
                int size = (int) Math.ceil(arrSplit.length / 0.7);
                map = new HashMap<String, String>(size);

                for (String strSplit : arrSplit) {
                    // "k=v=w" splits into three pieces, and only "v" becomes the value. "k="
                    // splits into ["k"], because trailing empty strings are dropped, and so falls
                    // to the empty-value branch.
                    String[] arrSplitEqual = strSplit.split("[=]");
                    // 解析出键值
                    if (arrSplitEqual.length > 1) {
                        // 正确解析
                        map.put(urlDecode(arrSplitEqual[0]),
                                DecodeUtils.decodeMessages(urlDecode(arrSplitEqual[1])));
                    } else {
                        // An empty piece, as from "a=1&&b=2", is skipped rather than stored under
                        // an empty key.
                        if (StringUtils.isNotBlank(arrSplitEqual[0])) {
                            // 只有参数没有值，值记为空
                            map.put(urlDecode(arrSplitEqual[0]), "");
                        }
                    }
                }
            }
        }

        return map;
    }

    /**
     * If UTF-8 decoding is not supported, the input comes back unchanged.
     */
    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return s;
        }
    }
}
