// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the reward, ad and sign-in server
// it talks to, answered in-process from the config file xsbusi_server.json (stubs/resources).
package com.valrera.android.xsbusi.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.utils.XSSDKDebug;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Random;

public class LocalServer {
    private static final Random RANDOM = new Random();
    private static JSONObject config;

    /** The server's config: its actions' answers, the reward bands, the withdraw amounts and the switches. */
    public static synchronized JSONObject config() {
        if (config == null) {
            try (InputStream in = LocalServer.class.getClassLoader().getResourceAsStream("xsbusi_server.json")) {
                config = JSON.parseObject(HttpRequestHelper.read(in));
            } catch (Exception e) {
                XSSDKDebug.onError("SERVER_CONFIG_ERROR " + e);
                config = new JSONObject();
            }
        }
        return config;
    }

    /**
     * Answers a request with the envelope {code, msg, data}; null for an action the server does not
     * know. A config action answers its section of "actions"; "dfdr/receive/v3" draws one prize.
     */
    public static String request(String action, Map<String, Object> params) {
        if ("dfdr/receive/v3".equals(action)) {
            return draw();
        }
        Object section = config().getJSONObject("actions").get(action);
        return section == null ? null : answer("0", "", section);
    }

    /** One prize of the draw config, picked by its weight; a cash prize reports the balance it makes. */
    private static String draw() {
        JSONArray rewards = config().getJSONObject("actions").getJSONObject("dtbsf/configs/v2").getJSONArray("rewards");
        int total = 0;
        for (int i = 0; i < rewards.size(); i++) {
            total += rewards.getJSONObject(i).getIntValue("weight");
        }
        int pick = total > 0 ? RANDOM.nextInt(total) : 0;
        for (int i = 0; i < rewards.size(); i++) {
            JSONObject reward = (JSONObject) rewards.getJSONObject(i).clone();
            pick -= reward.getIntValue("weight");
            if (pick < 0) {
                if (reward.getIntValue("rewardType") == 1) {
                    String balance = ServiceManager.getService(GameDataService.class).getUserAmount();
                    reward.put("balance", new BigDecimal(balance).add(reward.getBigDecimal("rewardValue")).toPlainString());
                }
                return answer("0", "", reward);
            }
        }
        return answer("1", "奖品已抽完", null);
    }

    private static String answer(String code, String msg, Object data) {
        JSONObject envelope = new JSONObject();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return envelope.toJSONString();
    }
}
