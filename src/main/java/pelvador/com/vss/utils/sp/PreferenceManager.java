/*
 * Process-wide wrapper over one SharedPreferences file named after the app name string resource.
 * init must run once with a Context before getInstance, which otherwise throws, and later init
 * calls keep the first instance. Every write goes through one shared Editor and is applied
 * asynchronously. Reads fall back to an empty string, zero or false for missing keys.
 */
package pelvador.com.vss.utils.sp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import pelvador.com.vss.R;

public class PreferenceManager {

    /**
     * PreferenceManager单例对象
     */
    private static PreferenceManager mPreferenceManager;
    /**
     * Static and set by the constructor, so they live for the rest of the process once init has
     * run.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        // One editor is reused for every write, and each put or remove applies right after staging
        // its change.
        editor = mSharedPreferences.edit();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static void init(Context context) {
        if (mPreferenceManager == null) {
            mPreferenceManager = new PreferenceManager(context);
        }
    }

    public synchronized static PreferenceManager getInstance() {
        if (mPreferenceManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferenceManager;
    }


    public void put(String key, String value) {
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void put(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public void put(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void put(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    public float getFloat(String key) {
        return mSharedPreferences.getFloat(key, 0);
    }

    public void put(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key) {
        return mSharedPreferences.getLong(key, 0);
    }

    public void put(String key, Set<String> value) {
        editor.putStringSet(key, value);
        editor.apply();
    }

    public void remove(String key){
        editor.remove(key);
        editor.apply();
    }
}
