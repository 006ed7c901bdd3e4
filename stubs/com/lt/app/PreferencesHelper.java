// Stand-in for the in-house com.lt framework's PreferencesHelper: one named SharedPreferences file.
package com.lt.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.lt.base.BaseApplication;

public class PreferencesHelper {
    private final SharedPreferences sp;

    private PreferencesHelper(String name) {
        sp = BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance(String name) {
        return new PreferencesHelper(name);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    // Stores by the value's type; other objects are stored as their toString().
    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            sp.edit().putFloat(key, (Float) value).apply();
        } else {
            putString(key, value == null ? null : value.toString());
        }
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
