// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): answer of the withdraw records (code "0" = ok).
package com.valrera.android.xsbusi.module;

import java.util.List;

public class WithdrawRecordList {
    public String code;
    public String msg;
    public List<WithdrawRecord> data;
}
