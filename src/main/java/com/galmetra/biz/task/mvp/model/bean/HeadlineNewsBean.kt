package com.galmetra.biz.task.mvp.model.bean

//最新资讯详情
data class HeadlineNewsBean(
    val channelId: String,
    val channelName: String,
    val commentCount: Int,
    val contentId: String,
    val title: String,
    val viewCount: Int
)
