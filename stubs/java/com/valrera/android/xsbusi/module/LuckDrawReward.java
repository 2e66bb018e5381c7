// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): a lucky-draw prize (rewardType 1 cash, 2 withdraw qualification).
package com.valrera.android.xsbusi.module;

public class LuckDrawReward {
    public int rewardId;
    public int rewardType;
    public String rewardValue;
    /** seconds a won qualification lasts */
    public int rewardExpire;
    public long expireTimeStamp;
    /** balance after a cash prize, as the server reports it */
    public String balance;
}
