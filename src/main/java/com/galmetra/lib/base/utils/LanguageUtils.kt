/*
 * Wraps a context in a configuration whose locale comes from the saved language code, for use from
 * attachBaseContext.
 */
package com.galmetra.lib.base.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * 按用户在“切换语言”中选的语言（设置项 language）显示界面；没选过时跟随系统
 */
object LanguageUtils {

    fun attachBaseContext(context: Context): Context {
        // An unknown or empty code returns the original context unchanged, so the system locale
        // applies; ja selects Locale.JAPANESE.
        val locale = when (TbcSPUtils.getSP().getString(TbcSPUtils.Constant.language, "")) {
            "CN" -> Locale.SIMPLIFIED_CHINESE
            "zh-TW" -> Locale.TRADITIONAL_CHINESE
            "en" -> Locale.ENGLISH
            "ja" -> Locale.JAPANESE
            else -> return context
        }
        // The configuration is copied, so the source context's resources keep their own
        // configuration.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
