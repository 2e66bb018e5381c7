package com.solrevel.android.ddhua.utils;

import android.util.Log;

/**
 * Error-level log lines.
 */
public class LogUtil {

    private static final String TAG = "ddhua";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
