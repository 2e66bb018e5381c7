// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the outcome of a withdrawal (code 0 = ok, else msg says why).
package com.valrera.android.xsbusi.gamemodule;

public class WithdrawResult {
    public int code;
    public String msg;

    public WithdrawResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
