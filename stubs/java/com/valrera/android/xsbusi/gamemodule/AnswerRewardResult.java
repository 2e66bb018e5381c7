// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the answer of getAnswerReward (code 0 = ok).
package com.valrera.android.xsbusi.gamemodule;

import com.valrera.android.xsbusi.module.AnswerReward;

public class AnswerRewardResult {
    public int code;
    public String msg;
    private AnswerReward data;

    public AnswerRewardResult(int code, String msg, AnswerReward data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public AnswerReward getData() {
        return data;
    }
}
