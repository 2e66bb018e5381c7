/*
 * Loads the customer-support Q&A config on demand and delivers it to one waiting callback. Cached
 * data is returned right away. Otherwise the callback is stored and an update is started, and the
 * success or failure hook later answers it with the data or with null.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.bridge.android.QACallback;
import com.valrera.android.xsbusi.module.QABean;

public class QAService extends BaseService<QABean> {

    private boolean expired = false;
    private QACallback callback;

    @Override
    public boolean isExpired() {
        return expired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        // Only a callback registered by getQAData is answered, and only when data actually
        // arrived.
        if (config != null && config.data != null && callback != null) {
            expired = false;
            callback.getQAData(config.data);
        }
    }

    @Override
    protected void onUpdateConfigFailOver() {
        super.onUpdateConfigFailOver();
        if (callback != null){
            expired = true;
            callback.getQAData(null);
        }
    }

    @Override
    protected String getRequestAction() {
        return "dfdr/kfConfig/v2";
    }

    public void getQAData(QACallback callback){
        if (config != null && config.data != null)
            callback.getQAData(config.data);
        else{
            // Only the latest callback is kept, so an earlier caller still waiting is replaced and
            // never answered. Setting expired before checkConfigUpdate makes the base service
            // fetch again.
            this.callback = callback;
            expired = true;
            checkConfigUpdate();
        }
    }
}
