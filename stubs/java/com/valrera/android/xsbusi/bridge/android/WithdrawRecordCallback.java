// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the stored withdrawals. Called on the main thread.
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.WithdrawRecordList;

public interface WithdrawRecordCallback {
    void onWithdrawRecordResult(WithdrawRecordList result);
}
