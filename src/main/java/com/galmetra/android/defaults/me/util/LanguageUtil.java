/*
 * Resolves the app locale from the stored "language" preference, falling back to the system
 * language-country string when it is unset. It applies that locale either to the application
 * resources through the singleton or to a new configuration context for an activity.
 */
package com.galmetra.android.defaults.me.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.Locale;

/**
 * Applies the language chosen in MeChangeLanguageActivity (the "language" preference: "en", "ja",
 * "zh-TW", "CN"; unset means the system language) to the app's resources.
 */
public class LanguageUtil {

    private static LanguageUtil sInstance;

    private final Context mContext;

    private LanguageUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * getInstance returns null until init has run, so init must come before any setConfiguration
     * call.
     */
    public static void init(Context context) {
        sInstance = new LanguageUtil(context);
    }

    public static LanguageUtil getInstance() {
        return sInstance;
    }

    /**
     * System language as language-country, e.g. "zh-CN", "en-US".
     */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Sets the chosen locale on the application's resources.
     */
    @SuppressWarnings("deprecation")
    public void setConfiguration() {
        Resources resources = mContext.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocale(mContext));
        // updateConfiguration changes the application resources in place, whereas
        // attachBaseContext below works on a copy of the configuration.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Wraps an activity's base context so its resources use the chosen locale.
     */
    public static Context attachBaseContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale(context));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Reads the preference straight from the given context, so it works from the static
     * attachBaseContext without the singleton. Matching is by substring in this order: "en" or
     * "en-US" gives English, "ja" gives Japanese, anything containing "HK" or "TW" gives
     * traditional Chinese, and everything else, including "CN" and "zh-CN", gives simplified
     * Chinese.
     */
    private static Locale getLocale(Context context) {
        String language = context.getSharedPreferences(TbcSharedpreferences.defaultName, Context.MODE_PRIVATE)
                .getString("language", getSystemLanguage());
        if (language.contains("en")) {
            return Locale.ENGLISH;
        } else if (language.contains("ja")) {
            return Locale.JAPANESE;
        } else if (language.contains("HK") || language.contains("TW")) {
            return Locale.TAIWAN;
        } else {
            return Locale.SIMPLIFIED_CHINESE;
        }
    }
}
