// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): a red task the server asks the user to finish (status 0 show, 1 started, else complete).
package com.valrera.android.xsbusi.module;

public class LocalRedTask {
    public int id;
    public String sid;
    public int status;
}
