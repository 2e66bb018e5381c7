// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the SDK's key-value store, one SharedPreferences file.
package com.valrera.android.xsbusi.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrera.android.xsbusi.XSBusi;

public class DataCenter {

    private static SharedPreferences prefs() {
        return XSBusi.context.getSharedPreferences("xsbusi_data", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
