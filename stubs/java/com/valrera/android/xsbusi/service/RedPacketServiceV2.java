// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): red packets for right answers and
// tasks, and red tasks. Each offered config ("redPacket" bands of the server config) is credited once.
package com.valrera.android.xsbusi.service;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrevel.android.ddhua.model.bean.TaskBean;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.bridge.android.AnswerRewardCallback;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.gamemodule.AnswerRewardResult;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AnswerReward;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.network.LocalServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class RedPacketServiceV2 {
    private final Map<String, RedPacketRewardConfig> offered = new HashMap<>();
    private final Random random = new Random();
    private int offerCount;

    /** The answer count the pending red task needs; none: Integer.MAX_VALUE. */
    public int getRedTaskTarget() {
        JSONObject task = LocalServer.config().getJSONObject("redTask");
        return task == null ? Integer.MAX_VALUE : task.getIntValue("target");
    }

    /** The pending red task of the server config, or null. */
    public LocalRedTask getRedTask() {
        JSONObject task = LocalServer.config().getJSONObject("redTask");
        return task == null ? null : task.toJavaObject(LocalRedTask.class);
    }

    public void checkRedTaskPop(final RedTaskPopCallback callback, int scene) {
        final LocalRedTask task = getRedTask();
        XSBusi.post(() -> callback.onRedTaskPop(task));
    }

    /** A red packet for a right answer, from the first band that the total and the balance fall in. */
    public void getWinReward(int totalTrue, int questionPos, final RedPacketConfigCallback callback) {
        games().onRightAnswer(totalTrue);
        float balance = Float.parseFloat(games().getUserAmount());
        JSONArray bands = redPacket().getJSONArray("bands");
        RedPacketRewardConfig config = null;
        for (int i = 0; i < bands.size() && config == null; i++) {
            JSONObject band = bands.getJSONObject(i);
            if (totalTrue <= band.getIntValue("maxAnswers") && balance < band.getFloatValue("maxBalance")) {
                config = offer(band);
            }
        }
        final RedPacketConfigResult result = config == null
                ? new RedPacketConfigResult(1, "红包正在路上，请继续答题", null) : new RedPacketConfigResult(0, "", config);
        XSBusi.post(() -> callback.onRedPacketConfigGet(result));
    }

    /** The extra red packet offered after a claim ("extra" band; type 1: a video doubles it). */
    public RedPacketRewardConfig getExtraRewardConfig(int totalTrue, int questionPos) {
        return offer(redPacket().getJSONObject("extra"));
    }

    /** A red packet for a finished task ("task" band). */
    public void getAchiveTaskRewardConfig(TaskBean task, final RedPacketConfigCallback callback) {
        final RedPacketConfigResult result = task.getCurrentProgress() < task.getTotalProgress()
                ? new RedPacketConfigResult(1, "任务还未完成", null)
                : new RedPacketConfigResult(0, "", offer(redPacket().getJSONObject("task")));
        XSBusi.post(() -> callback.onRedPacketConfigGet(result));
    }

    /** Credits an offered config once; after a rewarded video (played and over at once) it counts double. */
    public void getRedPacketReward(String configId, boolean video, final RewardCallback callback) {
        RedPacketRewardConfig config = offered.remove(configId);
        final RedPacketRewardResult result;
        if (config == null) {
            result = new RedPacketRewardResult(0, configId, "红包已领取或已失效", 1, 0);
        } else {
            if (video) {
                Log.i("XSSDK", "reward video played and over: " + configId);
            }
            float amount = video ? config.value * 2 : config.value;
            games().onReward(1001, String.valueOf(amount), null);
            result = new RedPacketRewardResult(config.index, configId, "", 0, amount);
            result.redTask = getRedTask();
        }
        XSBusi.post(() -> callback.onRedPacketReward(result));
    }

    /** The divination of the server config for a day's count of right answers. */
    public void getAnswerReward(int todayTrue, final AnswerRewardCallback callback) {
        AnswerReward reward = null;
        for (AnswerReward candidate : LocalServer.config().getJSONArray("answerRewards").toJavaList(AnswerReward.class)) {
            if (candidate.todayTrue == todayTrue) {
                reward = candidate;
            }
        }
        final AnswerRewardResult result = reward == null
                ? new AnswerRewardResult(1, "暂无占卜", null) : new AnswerRewardResult(0, "", reward);
        XSBusi.post(() -> callback.onAnswerReward(result));
    }

    /** Offers a config of the band: its flags, a value between min and max (in cents) and the user's level. */
    private RedPacketRewardConfig offer(JSONObject band) {
        RedPacketRewardConfig config = band.getObject("config", RedPacketRewardConfig.class);
        int min = Math.round(band.getFloatValue("min") * 100);
        int max = Math.round(band.getFloatValue("max") * 100);
        config.value = (min + random.nextInt(max - min + 1)) / 100f;
        config.configId = UUID.randomUUID().toString();
        config.index = ++offerCount;
        config.level = games().getLevel();
        config.nextLevelTitleCount = games().getNextLevelCount();
        offered.put(config.configId, config);
        return config;
    }

    private JSONObject redPacket() {
        return LocalServer.config().getJSONObject("redPacket");
    }

    private GameDataService games() {
        return ServiceManager.getService(GameDataService.class);
    }
}
