// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the signed-in user. The WeChat
// sign-in cannot be had, so a bind binds a local user at once.
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.database.DataCenter;

import java.util.Random;

public class UserService {
    private static final String KEY_UID = "uid";
    private static final String KEY_USER = "wx_user";

    /** A stable id, made once. */
    public String getUid() {
        String uid = DataCenter.getString(KEY_UID, "");
        if (uid.isEmpty()) {
            uid = String.valueOf(10000000 + new Random().nextInt(90000000));
            DataCenter.putString(KEY_UID, uid);
        }
        return uid;
    }

    public boolean isBind() {
        return !DataCenter.getString(KEY_USER, "").isEmpty();
    }

    public void bind() {
        JSONObject user = new JSONObject();
        user.put("wx_uname", "用户" + getUid());
        user.put("wx_uavatar", "");
        DataCenter.putString(KEY_USER, user.toJSONString());
    }

    /** JSON with wx_uname and wx_uavatar; {} before a bind. */
    public String getUserInfo() {
        return DataCenter.getString(KEY_USER, "{}");
    }
}
