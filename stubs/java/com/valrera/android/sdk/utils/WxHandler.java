// Stand-in for the maker's business SDK (com.valrera.android.sdk, not available): the WeChat sign-in; XSBusiSdk.wxBind binds a local user.
package com.valrera.android.sdk.utils;

public class WxHandler {

    /** Called on the main thread. */
    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String msg);
    }
}
