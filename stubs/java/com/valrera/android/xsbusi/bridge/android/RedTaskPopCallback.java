// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the pending red task, or null. Called on the main thread.
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.LocalRedTask;

public interface RedTaskPopCallback {
    void onRedTaskPop(LocalRedTask redTask);
}
