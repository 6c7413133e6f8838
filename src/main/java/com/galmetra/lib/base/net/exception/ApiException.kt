package com.galmetra.lib.base.net.exception

/**
 * 服务端返回非成功码时的异常，message 为服务端的 msg
 */
class ApiException(message: String?, val code: Int) : RuntimeException(message)
