// Stand-in for the maker's business SDK (com.valrera.android.sdk, not available): the crash-safe toast wrapper.
package com.valrera.android.sdk.utils;

import android.widget.Toast;

public class SafeToast {
    /**
     * The SDK wraps the toast's window handler so a BadTokenException (Android 7.1) cannot crash the
     * app; the platforms the stand-in runs on guard that themselves, so the toast is left as it is.
     */
    public static void hook(Toast toast) {
    }
}
