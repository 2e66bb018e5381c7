// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): one withdraw amount and its conditions.
package com.valrera.android.xsbusi.module;

public class WithdrawItemV3 {
    /** amount in yuan, e.g. "0.3" */
    public String balance;
    public int type;
    public int daysLogin;
    public int totalDdays;
    public int totalLevel;
    /** withdrawals of this amount still allowed */
    public int residue;
    public String tipBar1;
}
