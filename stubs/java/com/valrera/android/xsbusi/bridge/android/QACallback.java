// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the FAQ, or null when it could not be had. Called on the main thread.
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.QABean;

import java.util.List;

public interface QACallback {
    void getQAData(List<QABean.Category> data);
}
