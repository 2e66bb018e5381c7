/*
 * Every helper reads Resources.getSystem() afresh on each call, so the values describe the whole
 * device display, not any activity window or its configuration overrides, and nothing is cached.
 */
package com.solrevel.android.ddhua.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes and unit conversions in px, from the system display metrics.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel; at a density of 1.5, 3 dp is 4.5 px and becomes 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int spToPx(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // If the platform dimen is not found (id 0), it falls back to 24 dp converted to px.
        return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(24);
    }
}
