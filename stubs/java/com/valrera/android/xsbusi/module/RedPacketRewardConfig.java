// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): a red packet offered for an answer or a task; claimed once by its configId.
package com.valrera.android.xsbusi.module;

public class RedPacketRewardConfig {
    public String configId;
    public float value;
    public int index;
    /** 1 = a video doubles it */
    public int type;
    /** the claim goes through the buffer dialog */
    public boolean huanChongStatus;
    public boolean hasExtraReward;
    public boolean hasExtraRewardv2;
    public boolean antiMode;
    public int level;
    public int nextLevelTitleCount;
}
