package com.galmetra.android.mc.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Static facade over one file; init must run before save, get or remove, otherwise
 * sSharedPreferences is null and they throw.
 */
public class TbcSharedpreferences {

    public static final String defaultName = "tbc";

    private static SharedPreferences sSharedPreferences;

    //初始化
    public static void init(Context context) {
        sSharedPreferences = new Builder()
                .context(context)
                .name(defaultName)
                .build();
    }

    public static final class Builder {

        private Context context;
        private String name;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Requires context to be set; a null name is passed straight to the platform.
         */
        public SharedPreferences build() {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

    }

    /**
     * Save a key-value pair.
     *
     * @param key   The name of the preference to save.
     * @param value The value to save.
     * @return The specified key and value was stored success or not.
     */
    public static boolean save(String key, Object value) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();

        boolean isSuccess = false;
        try {
            // A null key or value skips every put but still reaches apply, so nothing is written
            // yet true is returned.
            if (key != null && value != null) {
                if (value instanceof String) {
                    editor.putString(key, (String) value);

                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);

                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);

                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);

                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);

                } else {
                    // Unsupported types such as Double return false without writing.
                    return isSuccess;
                }
            }


            // apply queues the write asynchronously, so true means queued, not yet on disk; remove
            // below uses synchronous commit instead.
            editor.apply();
            isSuccess = true;

        } catch (Exception e) {
            Log.e("将键[" + key + "]值[" + value + "]保存到内存卡中出错！", "");

        }
        return isSuccess;
    }

    /**
     * Retrieve a value from the preferences.
     *
     * @param key          The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     * @return Returns the preference value if it exists, or defValue.
     */
    public static <T> T get(String key, T defaultValue) {
        Object result = null;
        // The default's runtime type picks the getter; a stored value of a different type makes
        // the platform getter throw ClassCastException.
        if (defaultValue instanceof String) {
            result = sSharedPreferences.getString(key, (String) defaultValue);

        } else if (defaultValue instanceof Integer) {
            result = sSharedPreferences.getInt(key, (Integer) defaultValue);

        } else if (defaultValue instanceof Boolean) {
            result = sSharedPreferences.getBoolean(key, (Boolean) defaultValue);

        } else if (defaultValue instanceof Float) {
            result = sSharedPreferences.getFloat(key, (Float) defaultValue);

        } else if (defaultValue instanceof Long) {
            result = sSharedPreferences.getLong(key, (Long) defaultValue);

        }
        // A null default, or one of another type, leaves result null, so both branches return
        // null.
        if (result != null) {
            return (T) result;

        } else {
            return (T) result;
        }
    }

    /**
     * Remove a key-value pair
     *
     * @param key The name of the preference to retrieve.
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }


}
