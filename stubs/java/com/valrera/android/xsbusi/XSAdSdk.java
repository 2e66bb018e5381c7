// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): ads. No ad network can be had, so
// each ad reports played and over at once.
package com.valrera.android.xsbusi;

import android.util.Log;

public class XSAdSdk {

    /** Called on the main thread. */
    public interface VideoRewardCallback {
        void onAdPlay();

        void onAdOver();

        /** The ad is cooling down. */
        void onAdCD();

        void onAdError();
    }

    public static void showInterVideo(final String adPos, final VideoRewardCallback callback) {
        XSBusi.post(() -> {
            Log.i("XSAdSdk", "interstitial video played and over: " + adPos);
            callback.onAdPlay();
            callback.onAdOver();
        });
    }
}
