// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): a red-packet config offered to the user (code 0 = ok).
package com.valrera.android.xsbusi.module;

public class RedPacketConfigResult {
    public int code;
    public String msg;
    public RedPacketRewardConfig config;

    public RedPacketConfigResult(int code, String msg, RedPacketRewardConfig config) {
        this.code = code;
        this.msg = msg;
        this.config = config;
    }
}
