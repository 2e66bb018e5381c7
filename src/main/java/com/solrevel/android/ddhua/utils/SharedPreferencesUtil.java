/*
 * Wraps one private preferences file in a single eagerly built instance with typed getters and
 * putters. Each call looks the file up by name through AppApplication.getContext(), so callers
 * need no context of their own. Writes go through apply().
 */
package com.solrevel.android.ddhua.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrevel.android.ddhua.AppApplication;

/**
 * The app's settings, in one SharedPreferences file of the application context.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "ddhua_settings";
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        // The platform caches SharedPreferences per file name, so repeated lookups return the same
        // object and the same in-memory values.
        return AppApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once, so a read right after sees the new value.
        // It writes to disk in the background and reports no failure.
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * "" when the key was never written.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
