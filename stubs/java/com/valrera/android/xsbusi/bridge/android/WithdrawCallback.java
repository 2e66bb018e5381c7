// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): answer of a withdrawal. Called on the main thread.
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.WithdrawResult;

public interface WithdrawCallback {
    void onWithdrawResult(WithdrawResult result);
}
