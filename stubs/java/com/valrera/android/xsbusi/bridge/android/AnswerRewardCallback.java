// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): answer of getAnswerReward (never null). Called on the main thread.
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.AnswerRewardResult;

public interface AnswerRewardCallback {
    void onAnswerReward(AnswerRewardResult result);
}
