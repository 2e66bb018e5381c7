/*
 * Shows a short, centered toast with a custom layout over the activity held by AdVideoHelper,
 * running on that activity's UI thread and reporting any failure instead of throwing.
 */
package com.valrera.android.xsbusi.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.valrera.android.sdk.R;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.utils.XSSDKDebug;

public class ExtraVideoToast {
    /**
     * 在主界面显示额外视频提示Toast
     */
    public static void showRewardToast(){
        // Does nothing when no activity reference is held or the reference has been cleared.
        if(AdVideoHelper.mainActivity != null && AdVideoHelper.mainActivity.get() != null) {
            // Read once into a final local so the runnable uses the same instance, since a later
            // get() could return null.
            final Activity mainActivity = AdVideoHelper.mainActivity.get();
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Passing a null parent inflates the layout without attaching it anywhere.
                        View layout = LayoutInflater.from(mainActivity).inflate(R.layout.hzhj_layout_toast_extravideotip,null);
                        Toast toast = new Toast(XSBusi.context);
                        SafeToast.hook(toast);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }catch (Throwable e){
                        // Catching Throwable, inflation errors included, keeps the UI thread from
                        // crashing, so a failure is only reported under a fixed tag.
                        XSSDKDebug.onError("REWARDTOAST_ERROR");
                    }
                }
            });
        }
    }
}
