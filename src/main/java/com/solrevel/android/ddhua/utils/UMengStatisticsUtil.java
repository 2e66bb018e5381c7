/*
 * Sends analytics events through MobclickAgent with the application context, either bare or with
 * one key-value attribute. The single instance holds no state.
 */
package com.solrevel.android.ddhua.utils;

import com.solrevel.android.ddhua.AppApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports events to UMeng (initialised by AppApplication).
 */
public class UMengStatisticsUtil {

    private static final UMengStatisticsUtil INSTANCE = new UMengStatisticsUtil();

    public static UMengStatisticsUtil getInstance() {
        return INSTANCE;
    }

    public void reportOnEvent(String eventId) {
        MobclickAgent.onEvent(AppApplication.getContext(), eventId);
    }

    public void reportOnEvent(String eventId, String key, String value) {
        // A fresh one-entry map is built per call, so each event carries exactly this one
        // attribute.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(AppApplication.getContext(), eventId, map);
    }
}
