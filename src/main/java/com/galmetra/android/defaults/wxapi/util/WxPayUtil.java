/*
 * Static helpers for WeChat Pay messages. genNonceStr makes random strings, getSign builds an MD5
 * signature over a parameter map with API_KEY appended, toXml wraps a map in a flat xml envelope,
 * and decodeXml turns a flat reply back into a map. Signing and XML handling are independent, so
 * callers must put the sign into the map themselves before calling toXml.
 */
package com.galmetra.android.defaults.wxapi.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付的签名、随机串和xml报文处理.
 */
public class WxPayUtil {

    /** 商户API密钥 */
    private static final String API_KEY = "YOUR_WX_API_KEY";

    /**
     * Uppercase hex digits, shared by the nonce and the signature encoding.
     */
    private static final String HEX = "0123456789ABCDEF";

    /**
     * 32位随机串
     */
    public static String genNonceStr() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            // Each character is one of 16 digits, so the 32-character result carries 128 random
            // bits.
            sb.append(HEX.charAt(random.nextInt(16)));
        }
        return sb.toString();
    }

    /**
     * 签名：非空参数按参数名升序拼成 k=v&amp;...&amp;key=API密钥，取MD5并转大写
     */
    public static String getSign(Map<String, String> data) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys ascending; for example {b=2, a=1, c=""} signs
        // "a=1&b=2&key=" followed by API_KEY, dropping the empty c and any existing sign. A null
        // key makes the copy throw NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<>(data).entrySet()) {
            if (entry.getValue() != null && entry.getValue().length() > 0 && !"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        sb.append("key=").append(API_KEY);
        try {
            // MD5 gives 16 bytes, so the loop below yields 32 uppercase characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // The 0xF masks drop sign bits, so negative bytes still map to two digits; byte
                // 0xA7 gives "A7".
                sign.append(HEX.charAt((b >> 4) & 0xF)).append(HEX.charAt(b & 0xF));
            }
            return sign.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures return an empty string instead of throwing.
            return "";
        }
    }

    public static String toXml(Map<String, String> data) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // Keys and values are appended raw, with no escaping or CDATA, in the map's own
            // iteration order.
            sb.append("<").append(entry.getKey()).append(">")
                    .append(entry.getValue())
                    .append("</").append(entry.getKey()).append(">");
        }
        sb.append("</xml>");
        return sb.toString();
    }

    /**
     * 解析返回的xml报文为 字段名-值，解析失败返回null
     */
    public static Map<String, String> decodeXml(String content) {
        try {
            Map<String, String> xml = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // The root tag is skipped. nextText reads a leaf element's text, but a nested
                // child element makes it throw, so the whole call returns null.
                if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                    // A repeated tag name keeps its last value.
                    xml.put(parser.getName(), parser.nextText());
                }
                event = parser.next();
            }
            return xml;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
