package com.galmetra.lib.jsbridge

import com.google.gson.JsonElement

/**
 * Java 与 js 之间的一条消息：调用（handlerName、data、callbackId）或回复（responseId、responseData）
 */
class Message(
    val handlerName: String? = null,
    val data: JsonElement? = null,
    val callbackId: String? = null,
    val responseId: String? = null,
    val responseData: JsonElement? = null
)
