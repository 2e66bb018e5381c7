package com.solrevel.android.ddhua.utils;

import android.os.SystemClock;

/**
 * Drops clicks that come in too quickly: a click within MIN_CLICK_DELAY_TIME of the last
 * accepted click (on any view) is reported as fast and does not move the window.
 */
public class FastClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long sLastClickTime = -MIN_CLICK_DELAY_TIME;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long sinceLast = now - sLastClickTime;
        // A clock that went back (a restarted clock) counts as a new window.
        if (sinceLast >= 0 && sinceLast < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
