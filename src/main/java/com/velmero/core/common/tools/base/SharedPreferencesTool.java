/*
 * Opens a private preferences file through the application context, so the tool holds no activity.
 * setParam chooses the typed put by the value's runtime class and saves with apply,
 * asynchronously; getParam chooses the typed get by the default's class, so reads must match the
 * written type.
 */
package com.velmero.core.common.tools.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file. Values are String, Integer, Long, Float or Boolean; getParam returns the
 * stored value in the type of the default given.
 */
public class SharedPreferencesTool {

    private final SharedPreferences sp;

    public SharedPreferencesTool(Context context, String fileName) {
        sp = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // null deletes the key, so a later getParam returns the default.
            editor.remove(key);
        } else {
            // Other types, Double among them, are stored as their toString text.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public Object getParam(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, reads a string; with a null default, an absent key
        // gives null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
