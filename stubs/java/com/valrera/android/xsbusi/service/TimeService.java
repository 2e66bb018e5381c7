// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the server-corrected time; here the device clock.
package com.valrera.android.xsbusi.service;

public class TimeService {
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
