package com.galmetra.biz.index.mvp.model.bean

/**
 * 广告内容类
 */
data class PopUpInfoBean(
    val popularizeId: String = "",
    val storeFileId:String = "",
    val subFileName: String = "",
    val sourceType: String = "",
    val resourceId: String = "",
    val linkTitle:String = "",
    val linkUrl:String = "",
    val isEnabled: Boolean = false,
    val corpCode: String = "",
    val isAppResourcePage: Boolean = false,
    val isAppDiscoverPage:Boolean = false,
    val isMicroDiscoverPage: Boolean = false,
    val defaultPopularizeId: String = "",
    val defaultStatus: String = "",
    val isEnabledBefore:Boolean = false,
    val isEnabledAdvertisementPage: Boolean = false,
    val fileUrl: String = "",
    val showOrder: Long
)
