/*
 * Holds string keys for the unread-message count and its broadcast, plus mutable message-type tags
 * for jumps.
 */
package com.galmetra.biz.mine

/**
 * Description: 常量类
 */
object Constants {

    const val UNREAD_COUNT: String = "UNREAD_COUNT" // 未读消息
    const val UNREAD_COUNT_BROADCAST :String= "unread_count_broadcast"
    /**
     * 跳转的消息类型
     */
    var LINK :String= "LINK"
    var KNOWLEDGE :String= "KNOWLEDGE"
    var COURSE :String= "COURSE"

}
