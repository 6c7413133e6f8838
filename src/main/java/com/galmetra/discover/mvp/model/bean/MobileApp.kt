/*
 * Holds one app entry from the listMobileAppByConditionNew response; every field is a nullable var
 * defaulting to null, so an instance can be built with no arguments.
 */
package com.galmetra.discover.mvp.model.bean

data class MobileApp(
        var appId: String? = null,
        var appCode: String? = null,
        var appName: String? = null,
        var appIcon: String? = null,
        var apkId: String? = null,
        var apkDownloadUrl: String? = null,
        var appType: String? = null,//APP类型
        var corpCode: String? = null,
        var singleSignOn: Boolean? = null,//是否支持单点登录
        var materialId: String? = null,
        var sourceType: String? = null


)
