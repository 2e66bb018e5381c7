// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the switches of the init config
// ("switches" of the server config).
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.network.LocalServer;

public class InitConfigService {

    public boolean isUserAnswer() {
        return getBoolean("isUserAnswer");
    }

    public boolean getBoolean(String key) {
        return switches().getBooleanValue(key);
    }

    public int getInt(String key) {
        return switches().getIntValue(key);
    }

    private JSONObject switches() {
        JSONObject switches = LocalServer.config().getJSONObject("switches");
        return switches == null ? new JSONObject() : switches;
    }
}
