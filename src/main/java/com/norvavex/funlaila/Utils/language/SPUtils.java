/*
 * Wrappers over SharedPreferences: a first-run flag in the "isfirst" file, and typed put and get
 * calls in the "language" file. In both put and get, the runtime type of the value or default
 * picks the editor or getter method. Every write uses apply, which updates memory at once and
 * saves to disk in the background.
 */
package com.norvavex.funlaila.Utils.language;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    public static void isFirst(Context context, boolean isFirst) {
        SharedPreferences.Editor sp = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE).edit();
        sp.putBoolean("isFirst", isFirst);
        sp.apply();
    }

    public static boolean getIsFirst(Context context) {
        SharedPreferences sp = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
        // Defaults to true, so an install that never stored the flag counts as a first run.
        return sp.getBoolean("isFirst", true);
    }


    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Types not listed above, such as a Double, are stored as their toString text.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        // The default's type picks the getter and must match what was stored under the key, since
        // SharedPreferences throws ClassCastException on a type mismatch.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else {
            // A default of any other type, including null, returns null and never reads a stored
            // value.
            return defaultObject instanceof Long ? Long.valueOf(sp.getLong(key, (Long) defaultObject)) : null;
        }
    }
}
