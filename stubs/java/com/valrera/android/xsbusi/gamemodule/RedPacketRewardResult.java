// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the outcome of a red-packet claim (code 0 = ok, amount credited).
package com.valrera.android.xsbusi.gamemodule;

import com.valrera.android.xsbusi.module.LocalRedTask;

public class RedPacketRewardResult {
    public int index;
    public String configId;
    public String msg;
    public int code;
    public float amount;
    public LocalRedTask redTask;

    public RedPacketRewardResult(int index, String configId, String msg, int code, float amount) {
        this.index = index;
        this.configId = configId;
        this.msg = msg;
        this.code = code;
        this.amount = amount;
    }
}
