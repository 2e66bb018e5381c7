// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): a red-packet config offered (answer, task). Called on the main thread.
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.RedPacketConfigResult;

public interface RedPacketConfigCallback {
    void onRedPacketConfigGet(RedPacketConfigResult result);
}
