// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the SDK's error report, to the log.
package com.valrera.android.xsbusi.utils;

import android.util.Log;

public class XSSDKDebug {
    public static void onError(String error) {
        Log.e("XSSDK", error);
    }
}
