// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the draw points of the lucky draw.
package com.valrera.android.xsbusi.module;

import java.util.List;

public class RewardLuckDrawCfg {
    public int first;
    public int rate;
    public int firstDrawLimit;
    public List<NcfgBean> ncfg;

    public static class NcfgBean {
        public int rate;
        /** index 1: how many draws of this rate the tier spans, -1 = open-ended */
        public List<Integer> times;
    }
}
