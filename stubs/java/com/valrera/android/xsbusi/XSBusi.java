// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the SDK's application context and its main-thread answers.
package com.valrera.android.xsbusi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XSBusi {
    public static Context context;

    /** Answers reach the app on the main thread after a post, as an answer from the network would. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
