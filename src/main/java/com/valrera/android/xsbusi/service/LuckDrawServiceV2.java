/*
 * Manages the lucky-draw feature: reads the reward config, works out the task count at which the
 * next draw opens, and runs a draw. A draw is blocked while a red task pops; otherwise a server
 * call applies the reward and bumps a persisted draw counter. Coin rewards (type 1) go to
 * GameDataService. Type 2 rewards are kept in a newest-first list in DataCenter, and expired
 * entries are pruned each time the list is read.
 */
package com.valrera.android.xsbusi.service;

import com.alibaba.fastjson.JSON;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.bridge.android.RedTaskPopCallback;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDraw;
import com.valrera.android.xsbusi.module.LuckDrawConfig;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RewardLuckDrawCfg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LuckDrawServiceV2 extends BaseService<LuckDrawConfig> {
    /**
     * Starts true so no config is served until the first successful update clears it; nothing here
     * sets it back.
     */
    private boolean expired = true;

    private static final String KEY_LUCKY_COUNT = "luck_draw_count";
    private static final String KEY_LUCKYDRAW_REWARD = "lucky_draw_rewards";


    private LinkedList<LuckDrawReward> luckDrawRewards;

    @Override
    protected boolean isExpired() {
        return expired;
    }

    @Override
    protected void onUpdateConfigSuccess() {
        super.onUpdateConfigSuccess();
        expired = false;
    }

    @Override
    protected String getRequestAction() {
        return "dtbsf/configs/v2";
    }

    /**
     * Returns null while the config has not loaded, and triggers a refresh in that case. Once
     * loaded, rewards with a rewardExpire of 0 are changed in place to 600, so later callers see
     * the filled value.
     */
    public List<LuckDrawReward> getLuckDrawConfig() {
        if (isExpired()) {
            checkConfigUpdate();
            reportConfigError();
            return null;
        }
        if (config.data.rewards != null && !config.data.rewards.isEmpty()) {
            for (LuckDrawReward reward : config.data.rewards) {
                if (reward.rewardExpire == 0)
                    reward.rewardExpire = 600;
            }
        }
        return config.data.rewards;
    }

    /**
     * 获取指定次数的下次抽奖点
     */
    public int getNextDrawPoint(int count) {
        int minNextDrawPoint;
        if (config == null || config.data == null || config.data.rewardLuckDrawCfg == null) {
            minNextDrawPoint = Integer.MAX_VALUE;
        } else {
            RewardLuckDrawCfg cfg = config.data.rewardLuckDrawCfg;
            if (count <= cfg.first) {
                minNextDrawPoint = cfg.first;
            } else {
                // Next multiple of rate strictly above count: with rate 10, count 23 gives
                // (2+1)*10 = 30, and count 30 gives 40.
                minNextDrawPoint = (count / cfg.rate + 1) * cfg.rate;
            }
        }
        int maxTarget = ServiceManager.getService(RedPacketServiceV2.class).getRedTaskTarget();
        // The red-task target caps the result, so a draw never opens later than the current red
        // task's goal.
        return Math.min(minNextDrawPoint, maxTarget);
    }

    public int getFirstDrawTimes(){
        if (config == null|| config.data == null || config.data.rewardLuckDrawCfg == null||config.data.rewardLuckDrawCfg .ncfg == null) {
            return 20;
        }else {
            return config.data.rewardLuckDrawCfg.ncfg.get(0).rate;
        }

    }

    /**
     * 获取指定次数的下次抽奖点 有新的ncfg
     * @param count 完成的任务次数
     * @return Integer.MAX_VALUE 不弹窗，否则为下次弹窗任务次数
     */
    public int getNextDrawPoint2(int count) {
        // Counts below firstDrawLimit wait for that limit. After that, counts below 5 wait for 5,
        // before the tier table is consulted.
        if (config != null && config.data != null && config.data.rewardLuckDrawCfg != null) {
            RewardLuckDrawCfg cfg = config.data.rewardLuckDrawCfg;
            if (count < cfg.firstDrawLimit) {
                return cfg.firstDrawLimit;
            }
            else if (count <5){
                return 5;
            }
        }

        //数据有问题时默认不弹，返回int最大值
        if (config == null|| config.data == null || config.data.rewardLuckDrawCfg == null||config.data.rewardLuckDrawCfg .ncfg == null) {
            return Integer.MAX_VALUE;
        }

        List<RewardLuckDrawCfg.NcfgBean> ncfg =  config.data.rewardLuckDrawCfg.ncfg;

        // Each tier spans rate*times[1] tasks, starting after the tasks of all earlier tiers
        // (origin). Example with tiers {rate 5, times[1] 4} and {rate 10, times[1] -1}: count 12
        // gives 0+12/5*5+5 = 15; count 20 sits on the boundary and gives 20+10 = 30; count 25
        // falls into tier 1 with origin 20 and gives 20+0+10 = 30.
        for(int i = 0; i < ncfg.size(); ++i){
            //需要计算前面的总数
            int origin = 0;

            if(i > 0){
                for(int j=0; j< i; ++j){
                    origin +=  ncfg.get(j).rate * ncfg.get(j).times.get(1);
                }
            }

            int times = ncfg.get(i).times.get(1);
            // -1 marks an open-ended tier and is replaced with a very large count, so the offset
            // always stays inside it. This replacement is local and does not affect the origin
            // sums.
            if(times == -1) times = 20000000;

            int offset = count - origin;
            int total = times * ncfg.get(i).rate;
            if(offset == total && i + 1 < ncfg.size()){
                // An exact tier boundary jumps by the next tier's rate. The end of a finite last
                // tier has no next tier: no draw follows.
                return count + ncfg.get(i+1).rate;
            }else if(offset < total){
                return origin + offset / ncfg.get(i).rate * ncfg.get(i).rate + ncfg.get(i).rate;
            }
        }

        // Counts beyond the end of every tier get no further draw.
        return Integer.MAX_VALUE;

    }

    // 首次抽奖的任务次数限制，默认5
    public int getFirstDrawLimit() {
        if (config == null|| config.data == null || config.data.rewardLuckDrawCfg == null) {
            return 5;
        }
        return config.data.rewardLuckDrawCfg.firstDrawLimit;
    }


    /**
     * Id of the draw in progress; 0 means none. Every completion path resets it, so repeated
     * requests for the same showId are ignored until the first one finishes.
     */
    private int doingDrawId = 0;
    public void luckDraw(int showId, final LuckDrawCallback callback) {
        if (doingDrawId == showId)
            return;
        doingDrawId = showId;
        ServiceManager.getService(RedPacketServiceV2.class).checkRedTaskPop(new RedTaskPopCallback() {
            @Override
            public void onRedTaskPop(LocalRedTask redTask) {
                // A pending red task takes priority: the draw is skipped, and the caller gets a
                // success code with rewardId 0 and the task attached.
                if (redTask != null) {
                    doingDrawId = 0;
                    LuckDrawResult result = new LuckDrawResult(0, "", 0);
                    result.redTask = redTask;
                    callback.onLuckDrawComplete(result);
                } else {
                    luckDraw(callback);
                }
            }
        }, 2);

    }

    public void luckDraw(final LuckDrawCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The server receives the 1-based number of this draw. The stored counter is only
        // increased after a response that carries data.
        params.put("rewardCount", getLuckyDrawCount() + 1);
        postRequest("dfdr/receive/v3", params, new RequestHandler<LuckDraw>() {
            @Override
            public void onPostRequestSuccess(String action, LuckDraw data, String rawData) {
                doingDrawId = 0;
                // A successful HTTP reply without data is reported as a failure with code -1, and
                // the counter stays unchanged.
                if (data.data == null) {
                    callback.onLuckDrawComplete(new LuckDrawResult(-1, "抽奖失败，请重试", -1));
                } else {
                    addLuckyDrawCount();
                    int rewardId = data.data.rewardId;
                    onLuckyReward(data);

                    LuckDrawResult result = new LuckDrawResult(0, "恭喜中奖", rewardId);
                    result.rewardType = data.data.rewardType;
                    result.rewardValue = data.data.rewardValue;

                    callback.onLuckDrawComplete(result);
                }
            }

            @Override
            public void onPostRequestFail(String action, int errorCode, String errorMsg) {
                doingDrawId = 0;
                callback.onLuckDrawComplete(new LuckDrawResult(-1, errorMsg, -1));
            }

            @Override
            public void onPostRequestServerError(String action, String code, String message) {
                doingDrawId = 0;
                callback.onLuckDrawComplete(new LuckDrawResult(-1, message, -1));
            }
        });
    }

    private void addLuckyDrawCount() {
        DataCenter.putInt(KEY_LUCKY_COUNT, getLuckyDrawCount() + 1);
    }

    private int getLuckyDrawCount() {
        return DataCenter.getInt(KEY_LUCKY_COUNT, 0);
    }

    private void onLuckyReward(LuckDraw data) {
        if (data.data.rewardType == 1) {
            ServiceManager.getService(GameDataService.class).onReward(1003, data.data.rewardValue, data.data.balance);
        } else if (data.data.rewardType == 2) {
            // Type 2 rewards expire 10 minutes after they are granted, measured by TimeService.
            data.data.expireTimeStamp = ServiceManager.getService(TimeService.class).getCurrentTime() + 10 * 60 * 1000;
            addLuckDrawReward(data.data);
        }
    }

    /**
     * The first call loads the stored list, keeps only unexpired entries, and rewrites storage
     * only if something was dropped. Parse errors are swallowed, leaving an empty list. Later
     * calls prune the same in-memory list in place. The returned list is that live object.
     */
    public List<LuckDrawReward> getLuckDrawRewardList() {
        if (luckDrawRewards == null) {
            List<LuckDrawReward> stored;
            luckDrawRewards = new LinkedList<>();

            boolean needSave = false;
            try {
                String json = DataCenter.getString(KEY_LUCKYDRAW_REWARD, "");
                stored = JSON.parseArray(json, LuckDrawReward.class);
                if (stored != null && !stored.isEmpty()) {
                    for (LuckDrawReward reward : stored) {
                        if (ServiceManager.getService(TimeService.class).getCurrentTime() < reward.expireTimeStamp) {
                            luckDrawRewards.add(reward);
                        } else {
                            needSave = true;
                        }
                    }
                }

                if (needSave) {
                    DataCenter.putString(KEY_LUCKYDRAW_REWARD, JSON.toJSONString(luckDrawRewards));
                }
            } catch (Exception e) {
            }
        } else {
            boolean needSave = false;
            Iterator<LuckDrawReward> iterator = luckDrawRewards.iterator();
            while (iterator.hasNext()) {
                LuckDrawReward reward = iterator.next();
                if (ServiceManager.getService(TimeService.class).getCurrentTime() >= reward.expireTimeStamp) {
                    iterator.remove();
                    needSave = true;
                }
            }
            if (needSave) {
                DataCenter.putString(KEY_LUCKYDRAW_REWARD, JSON.toJSONString(luckDrawRewards));
            }
        }
        return luckDrawRewards;
    }

    public void addLuckDrawReward(LuckDrawReward luckDrawReward) {
        // Forces the lazy load so luckDrawRewards is non-null and already pruned before the
        // insert.
        getLuckDrawRewardList();
        // Newest reward first, and the whole list is persisted after each addition.
        luckDrawRewards.addFirst(luckDrawReward);
        DataCenter.putString(KEY_LUCKYDRAW_REWARD, JSON.toJSONString(luckDrawRewards));
    }
}
