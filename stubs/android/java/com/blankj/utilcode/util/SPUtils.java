// Stand-in for the blankj utilcode library: string settings kept in the app's SharedPreferences.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes strings in the SharedPreferences file "spUtils" of the running application.
 */
public final class SPUtils {

    private static final SPUtils instance = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** The stored string, or "" if none. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }
}
