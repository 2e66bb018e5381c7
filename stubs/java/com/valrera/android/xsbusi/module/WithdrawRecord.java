// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): one stored withdrawal.
package com.valrera.android.xsbusi.module;

public class WithdrawRecord {
    public String amount;
    public String date;
    public String info;
    /** 1 done, 2 failed, else waiting */
    public int status;
}
