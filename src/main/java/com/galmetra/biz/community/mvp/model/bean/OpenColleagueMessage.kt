/*
 * Holds one circle message; all four fields are nullable and have no defaults.
 */
package com.galmetra.biz.community.mvp.model.bean

data class OpenColleagueMessage(

        //消息内容
        var content: String?,

        //消息id
        var messageId: String?,

        //消息类型（1.评论；2.@我；3.点赞）
        var publishType: String?,

        var referId:String?
)
