package com.solrevel.android.ddhua.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Day keys: records of one day share the text this format gives, e.g. "2024-05-01".
 */
public class TimeUtil {

    /**
     * A new format each call, since SimpleDateFormat is not thread-safe.
     */
    public static DateFormat getDateFormat() {
        // Locale.US keeps ASCII digits under any device locale, so the keys stay the same. The day
        // follows the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
}
