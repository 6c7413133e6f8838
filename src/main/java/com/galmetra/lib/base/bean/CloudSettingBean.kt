package com.galmetra.lib.base.bean

/**
 *设置实体bean
 */
class CloudSettingBean constructor(
        val settingId: String? = null,
        val autoCarousel: Boolean? = null,
        val enabledConcurrency: Boolean? = null,
        val enabledDown: Boolean? = null,
        val enableChat: Boolean? = null,
        val enabledProjection: Boolean? = null,
        val helpUrl: String? = null,
        val lastModifyTime: String? = null,
        val sign: Boolean = false,
        val enableCreditLevel: Boolean? = null,
        val uuid: String? = null,
        val enabledAR: Boolean? = null,
        val enabledMicroListen: Boolean? = null,
        val enabledColleague: Boolean? = null,
        val hideHomePage: Boolean? = null,
        val homePageModifyTime: Long? = null,
        val enabledCustomRank: Boolean? = null,
        val popularizeList: List<Any>? = null,
        val enabledCommunicate: Boolean? = null,
        val autoSign: Boolean = false,
)
