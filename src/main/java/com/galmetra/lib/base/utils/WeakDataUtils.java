/*
 * Process-wide singleton sharing objects between screens by string key, held only through weak
 * references so a value can disappear once nothing else refers to it.
 */
package com.galmetra.lib.base.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理弱引用的数据
 */
public class WeakDataUtils {

    /**
     * 图片noncestr信息数据
     */
    public static String KEY_IMGINFO_DATA = "imginfo_data";

    /**
     * 考试或练习试题数据
     */
    public static String KEY_EXAM_OR_EXER_PAPER_INFO_DATA = "exam_or_exer_paper_info_data";

    /**
     * 练习提交结果数据
     */
    public static String KEY_EXER_SUBMIT_RESULT_DATA = "exer_submit_result_data";

    /**
     * Each entry wraps its value weakly; the map itself keeps the keys.
     */
    private Map<String, WeakReference<Object>> map;

    private static WeakDataUtils singleton;

    private WeakDataUtils() {
        map = new HashMap<>();
    }

    public static WeakDataUtils getInstance() {
        if (singleton == null) {
            synchronized (WeakDataUtils.class) {
                if (singleton == null) {
                    singleton = new WeakDataUtils();
                }
            }
        }
        return singleton;
    }

    public void put(String key, Object obj) {
        // Putting an existing key replaces its reference.
        map.put(key, new WeakReference<>(obj));
    }

    /**
     * 指定默认不存在时返回值
     */
    public <T> T get(String key, T nullReturn) {
        Object obj = this.get(key);
        // Returns nullReturn both for a missing key and for a value already collected.
        if (obj == null) return nullReturn;
        return (T) obj;
    }

    public <T> T get(String key) {
        Object t = null;
        try {
            // For an unknown key map.get returns null, so the exception is caught, logged, and
            // null is returned.
            t =  map.get(key).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (t == null) return null;
        return (T) t;
    }
}
