package com.galmetra.lib.base.bean

/**
 * 应用（模块）信息，字段与应用层保存的应用列表 JSON 一致
 */
data class MobileAppBean(
    val appId: String? = null,
    val appCode: String? = null,
    val appName: String? = null,
    val appIcon: String? = null,
    val apkId: String? = null,
    val apkDownloadUrl: String? = null,
    val appType: String? = null,
    val corpCode: String? = null,
    val singleSignOn: Boolean? = null,
    val materialId: String? = null,
    val sourceType: String? = null,
    val materialInfo: Any? = null
)
