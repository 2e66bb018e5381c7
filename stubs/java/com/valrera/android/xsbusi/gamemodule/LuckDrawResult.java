// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the outcome of a lucky draw (code 0 = ok; or a pending red task).
package com.valrera.android.xsbusi.gamemodule;

import com.valrera.android.xsbusi.module.LocalRedTask;

public class LuckDrawResult {
    public int code;
    public String msg;
    public int rewardId;
    public int rewardType;
    public String rewardValue;
    public LocalRedTask redTask;

    public LuckDrawResult(int code, String msg, int rewardId) {
        this.code = code;
        this.msg = msg;
        this.rewardId = rewardId;
    }
}
