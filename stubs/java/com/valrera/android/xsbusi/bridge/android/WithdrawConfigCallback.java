// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the withdraw config, or null when it could not be had. Called on the main thread.
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.WithdrawConfigBean;

public interface WithdrawConfigCallback {
    void onWithdrawConfig(WithdrawConfigBean config);
}
