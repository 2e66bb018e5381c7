// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): answer of "dtbsf/configs/v2": the draw prizes and draw points.
package com.valrera.android.xsbusi.module;

import java.util.List;

public class LuckDrawConfig {
    public Data data;

    public static class Data {
        public List<LuckDrawReward> rewards;
        public RewardLuckDrawCfg rewardLuckDrawCfg;
    }
}
