/*
 * data is null when the other side sends nothing or JSON null.
 */
package com.galmetra.lib.jsbridge

/**
 * 回调：收到对方的回复。T 为回复的数据类型（由 JSON 转换而来）
 */
interface CallBackFunction<out T> {

    fun onCallBack(data: @UnsafeVariance T?)
}
