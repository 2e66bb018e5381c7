// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): answer of "dfdr/receive/v3": the reward drawn.
package com.valrera.android.xsbusi.module;

public class LuckDraw {
    public LuckDrawReward data;
}
