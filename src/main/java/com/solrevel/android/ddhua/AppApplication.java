package com.solrevel.android.ddhua;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.valrera.android.xsbusi.XSBusiSdk;

/**
 * The application: keeps the application Context for the static utilities.
 */
public class AppApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK calls below, so anything they start that reaches getContext already
        // finds it.
        context = getApplicationContext();
        // UMeng reads its app key and channel from the manifest's UMENG_APPKEY / UMENG_CHANNEL.
        UMConfigure.preInit(this, null, null);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        XSBusiSdk.init(this);
    }

    /**
     * Null if read before the application's onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
