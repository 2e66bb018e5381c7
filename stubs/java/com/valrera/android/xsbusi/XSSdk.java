// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): analytics events, to the log, and
// the signed-in user.
package com.valrera.android.xsbusi;

import android.util.Log;

import com.valrera.android.xsbusi.service.UserService;

public class XSSdk {

    public static void onEvent(String eventId) {
        Log.i("XSSdk", "event " + eventId);
    }

    /** value: the event's parameters as a JSON string. */
    public static void onEvent(String eventId, String value) {
        Log.i("XSSdk", "event " + eventId + " " + value);
    }

    /** JSON with wx_uname and wx_uavatar. */
    public static String getUserInfo() {
        return ServiceManager.getService(UserService.class).getUserInfo();
    }

    public static String getUid() {
        return ServiceManager.getService(UserService.class).getUid();
    }
}
