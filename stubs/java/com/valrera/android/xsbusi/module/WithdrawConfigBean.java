// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the withdraw amounts and the user's standing towards them.
package com.valrera.android.xsbusi.module;

import java.util.List;

public class WithdrawConfigBean {
    public int level;
    public int nextLevelTitleCount;
    public boolean serverLogin;
    public int daysLogin;
    /** right answers today */
    public int dayCount;
    public String[] tipBarList;
    public List<WithdrawItemV3> withdrawConfigs;
}
