package com.solrevel.android.ddhua;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the application Context for the static utilities.
 */
public class AppApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
