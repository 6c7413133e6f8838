/*
 * Handles JS data and replies through a callback.
 */
package com.galmetra.lib.jsbridge

interface BridgeHandler<in E, T> {

    /**
     * 回调数据给js
     */
    fun handler(data: E?, function: CallBackFunction<out T>)

}
