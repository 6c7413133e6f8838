package com.galmetra.biz.endless.mvp.model.bean

/**
 * @desc: 我的视频列表/点赞的视频列表
 */
data class UserVideoListBean(val agreeCount: Int,
                       val productionCount: Int,
                       val videoInfoList: List<VideoInfoBean>?)
