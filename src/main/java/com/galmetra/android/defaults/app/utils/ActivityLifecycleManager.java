/*
 * Keeps a process-wide list of open activities so they can all be finished at once, and sets the
 * display language on a context's resources. Activities join with addActivity and leave with
 * removeActivity. The list is a plain static ArrayList with no locking, so all calls should come
 * from the main thread.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 打开中的页面与页面语言
 */
public class ActivityLifecycleManager {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // The contains check keeps each activity in the list at most once, so adding it again does
        // not lead to a second finish call.
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 关闭所有打开中的页面
     */
    public static void finishAll() {
        // The loop runs over a copy, so a removeActivity call made while finishing cannot change
        // the list being iterated. The final clear empties the list either way.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
        sActivities.clear();
    }

    /**
     * 把语言（"en"、"ja"、"zh-TW"/"HK"，其它为简体中文）设到页面的资源上
     */
    @SuppressWarnings("deprecation")
    public static void selectLanguage(Context context, String language) {
        Locale locale;
        // The substring checks run top-down and the first hit wins. For example, "zh-TW" misses
        // "en" and "ja", then hits "TW" and gets Taiwan; "zh-CN" falls through to Simplified
        // Chinese. A null language throws here.
        if (language.contains("en")) {
            locale = Locale.ENGLISH;
        } else if (language.contains("ja")) {
            locale = Locale.JAPANESE;
        } else if (language.contains("HK") || language.contains("TW")) {
            locale = Locale.TAIWAN;
        } else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
