// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): answer of a lucky draw. Called on the main thread.
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;

public interface LuckDrawCallback {
    void onLuckDrawComplete(LuckDrawResult result);
}
