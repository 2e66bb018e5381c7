// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): answer of a red-packet claim (never null). Called on the main thread.
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

public interface RewardCallback {
    void onRedPacketReward(RedPacketRewardResult result);
}
