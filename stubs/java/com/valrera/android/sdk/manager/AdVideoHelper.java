// Stand-in for the maker's business SDK (com.valrera.android.sdk, not available): the ad helper's hold on the main screen.
package com.valrera.android.sdk.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AdVideoHelper {
    /** The screen SDK toasts show over; the app does not hand it over, so it stays null. */
    public static WeakReference<Activity> mainActivity;
}
