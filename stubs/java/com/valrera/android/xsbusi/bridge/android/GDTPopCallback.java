// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the exit ad is over. Called on the main thread.
package com.valrera.android.xsbusi.bridge.android;

public interface GDTPopCallback {
    void finish();
}
