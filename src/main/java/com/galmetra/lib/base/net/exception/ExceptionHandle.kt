/*
 * Maps a request failure to a localized user message: business errors keep the server text,
 * network and timeout errors get fixed strings, and HTTP errors include the status code.
 */
package com.galmetra.lib.base.net.exception

import com.galmetra.lib.base.R
import com.galmetra.lib.base.utils.ResUtils
import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 把请求中的异常转成给用户看的提示
 */
object ExceptionHandle {

    @JvmStatic
    fun handleMessage(e: Throwable): String = when (e) {
        // 服务端的业务错误直接显示服务端的提示
        is ApiException -> e.message ?: ResUtils.getString(R.string.base_error_unknown)
        is SocketTimeoutException -> ResUtils.getString(R.string.base_error_timeout)
        is ConnectException, is UnknownHostException -> ResUtils.getString(R.string.base_error_network)
        is HttpException -> ResUtils.getString(R.string.base_error_server, e.code())
        is JsonParseException -> ResUtils.getString(R.string.base_error_parse)
        else -> ResUtils.getString(R.string.base_error_unknown)
    }
}
