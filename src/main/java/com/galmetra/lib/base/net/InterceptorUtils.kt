/*
 * Rewrites each outgoing OkHttp request, adding a trace ID, stored language and session values, a
 * timestamp, an HMAC-SHA1 signature, the app version, an escaped User-Agent and a channel header.
 * intercept builds the text to sign from the URL path and timestamp via getSignText. It signs that
 * text with the stored key via doHMACSHA1Encrypt and returns a rebuilt copy of the request.
 */
package com.galmetra.lib.base.net

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.StringUtils
import com.orhanobut.logger.Logger
import com.galmetra.lib.base.utils.TbcSPUtils

import java.nio.charset.Charset
import java.util.Date
import java.util.UUID

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import okhttp3.HttpUrl
import okhttp3.Request

object InterceptorUtils {

    /**
     * Headers are appended with addHeader, so existing values stay alongside them. If a step
     * throws, the headers added before it are kept and the request is still built.
     */
    fun intercept(request: Request): Request {
        val url = request.url()
        val newBuilder = request.newBuilder()
        try {
            //trace id
            newBuilder.addHeader("TBC-TRACE-ID", "Android_" + UUID.randomUUID())

            newBuilder.addHeader("-local", TbcSPUtils.getSP().getString("languageCookie", "zh_CN"))
            newBuilder.addHeader("-SID", TbcSPUtils.getSP().getString("SESSIONID", ""))
            // The same millisecond string feeds both time headers and both signatures, so they
            // always agree.
            val time = Date().time.toString()
            newBuilder.addHeader("-TIME", time)
            newBuilder.addHeader("-SIGN", doHMACSHA1Encrypt(getSignText(url, time)
                    , TbcSPUtils.getSP().getString("SECRETKEY", "")))
            newBuilder.addHeader("-version", AppUtils.getAppVersionName())
            // When http.agent is missing this throws on first read; lazy does not cache the
            // failure, so the next request retries.
            newBuilder.addHeader("User-Agent", userAgent)
            newBuilder.addHeader("channel", "release")

            newBuilder.addHeader("_local", TbcSPUtils.getSP().getString("languageCookie", "zh_CN"))
            newBuilder.addHeader("_SID", TbcSPUtils.getSP().getString("SESSIONID", ""))
            newBuilder.addHeader("_TIME", time)
            newBuilder.addHeader("_SIGN", doHMACSHA1Encrypt(getSignText(url, time)
                    , TbcSPUtils.getSP().getString("SECRETKEY", "")))
            newBuilder.addHeader("_version", AppUtils.getAppVersionName())
        } catch (e: Exception) {
            Logger.e("Interceptor", "QueryParameter:\n$e")
        }
        return newBuilder.build()
    }

    // 使用HMAC-SHA1加密
    private fun doHMACSHA1Encrypt(encryptText: String, encryptKey: String): String {
        // With no stored key the signature is an empty string. Otherwise it is the Base64 of the
        // 20-byte HMAC-SHA1 digest of the UTF-8 text.
        if (StringUtils.isEmpty(encryptKey)) {
            return ""
        }

        val key = SecretKeySpec(encryptKey.toByteArray(Charset.forName("UTF-8")), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(key)
        return EncodeUtils.base64Encode2String(mac.doFinal(encryptText.toByteArray(Charset.forName("UTF-8"))))
    }

    // 获取路径中的method和module
    private fun getSignText(httpUrl: HttpUrl, time: String): String {

        var method: String = ""
        var module: String = ""
        val segments = httpUrl.pathSegments()

        // Takes the last two path segments, so /api/user/login gives
        // module=user&method=login&time=T. A one-segment path leaves both empty:
        // module=&method=&time=T.
        if (segments.size > 1) {
            method = segments[segments.size - 1]
            module = segments[segments.size - 2]
        }
        return "module=" + module + "&method=" + method + "&time=" + time
    }

    private val userAgent: String by lazy {
        buildUserAgent()
    }
    
    private fun buildUserAgent(): String {
        val agent = System.getProperty("http.agent") ?: throw NullPointerException()
        // 非可打印ASCII字符转义为unicode形式
        val sb = StringBuilder()
        val length = agent.length
        for (i in 0 until length) {
            val c = agent[i]
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.toInt()))
            }
        }
        return sb.toString()
    }
}
