/*
 * Tests LuckDrawServiceV2 in four areas: next-draw answer counts from the draw config's first,
 * rate and ncfg tier values; defaults when no config is set; the list of won rewards stored in
 * DataCenter; and lucky draws, made through XSBusiSdk or through a service whose postRequest is
 * replaced. Draw answers reach their callbacks on the main looper, so each draw test idles it
 * before asserting, and luck_draw_count in DataCenter counts the prizes drawn.
 */
package com.valrera.android.xsbusi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LuckDraw;
import com.valrera.android.xsbusi.module.LuckDrawConfig;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LuckDrawServiceV2Test {

    @Test
    public void drawPointsFollowTheTiersAndDefaultWithoutConfig() {
        LuckDrawServiceV2 none = new LuckDrawServiceV2();
        // With no config, both next-draw methods return Integer.MAX_VALUE, and the first-draw
        // limit and times are 5 and 20.
        assertEquals(Integer.MAX_VALUE, none.getNextDrawPoint(7));
        assertEquals(Integer.MAX_VALUE, none.getNextDrawPoint2(7));
        assertEquals(5, none.getFirstDrawLimit());
        assertEquals(20, none.getFirstDrawTimes());

        LuckDrawServiceV2 service = new LuckDrawServiceV2();
        // first 5 and rate 10 feed getNextDrawPoint. ncfg holds two tiers: rate 5 over times
        // [0,4], then rate 10 over [0,-1]. firstDrawLimit is 3.
        service.config = JSON.parseObject("{data:{rewardLuckDrawCfg:{first:5,rate:10,firstDrawLimit:3,"
                + "ncfg:[{rate:5,times:[0,4]},{rate:10,times:[0,-1]}]}}}", LuckDrawConfig.class);
        assertEquals(5, service.getNextDrawPoint(5));
        assertEquals(30, service.getNextDrawPoint(20));
        // Expected pairs, count to next draw: 2→3, 4→5, 7→10, 20→30, 32→40. The last three land on
        // multiples of the second tier's rate, 10.
        assertEquals(3, service.getNextDrawPoint2(2));
        assertEquals(5, service.getNextDrawPoint2(4));
        assertEquals(10, service.getNextDrawPoint2(7));
        assertEquals(30, service.getNextDrawPoint2(20));
        assertEquals(40, service.getNextDrawPoint2(32));
        // The end of a finite last tier: no draw follows.
        service.config.data.rewardLuckDrawCfg.ncfg.get(1).times.set(1, 2);
        assertEquals(Integer.MAX_VALUE, service.getNextDrawPoint2(40));
        // With a config set, the limit is firstDrawLimit 3 and the times value is first 5.
        assertEquals(3, service.getFirstDrawLimit());
        assertEquals(5, service.getFirstDrawTimes());
    }

    @Test
    public void rewardListDropsExpiredOnesKeepsNewestFirstAndPersists() {
        long now = System.currentTimeMillis();
        // Seeds lucky_draw_rewards with id 1, expired one second ago, and id 2, expiring in a
        // minute.
        DataCenter.putString("lucky_draw_rewards", JSON.toJSONString(Arrays.asList(reward(1, now - 1000), reward(2, now + 60000))));
        LuckDrawServiceV2 service = new LuckDrawServiceV2();
        // A fresh service drops expired id 1 on reading and writes the trimmed list back, which
        // the second assertion reads from DataCenter.
        assertEquals(Arrays.asList(2), ids(service.getLuckDrawRewardList()));
        assertEquals(Arrays.asList(2), ids(JSON.parseArray(DataCenter.getString("lucky_draw_rewards", ""), LuckDrawReward.class)));

        service.addLuckDrawReward(reward(3, now + 60000));
        // id 4 expired 1 ms before now and is not kept; id 3, added last, comes before the older
        // id 2.
        service.addLuckDrawReward(reward(4, now - 1));
        assertEquals(Arrays.asList(3, 2), ids(service.getLuckDrawRewardList()));
        // A new service reads the same order back from DataCenter, so the addition was persisted.
        assertEquals(Arrays.asList(3, 2), ids(new LuckDrawServiceV2().getLuckDrawRewardList()));
    }

    @Test
    public void luckDrawIgnoresARepeatedIdAndDrawsAConfiguredPrize() {
        List<LuckDrawResult> results = new ArrayList<>();
        // Two draws with the same showId 7, both made before the looper runs, give one result
        // only: code 0, a rewardId among the configured prizes, and a draw count of 1.
        XSBusiSdk.luckDraw(7, results::add);
        XSBusiSdk.luckDraw(7, results::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(0, results.get(0).code);
        List<Integer> prizes = ids(XSBusiSdk.getLuckDrawConfig());
        assertTrue(prizes.contains(results.get(0).rewardId));
        assertEquals(1, DataCenter.getInt("luck_draw_count", 0));
    }

    @Test
    public void luckDrawOutcomesCreditCashStoreQualificationsAndReportFailures() {
        List<LuckDrawResult> results = new ArrayList<>();
        // Four draws with showIds 1 to 4: cash 0.5 (type 1), a qualification (type 2), an answer
        // with no data, and a failed request.
        drawAnswering(prize(1, 1, "0.5"), null).luckDraw(1, results::add);
        drawAnswering(prize(2, 2, "5"), null).luckDraw(2, results::add);
        drawAnswering(new LuckDraw(), null).luckDraw(3, results::add);
        drawAnswering(null, "网络异常").luckDraw(4, results::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.get(0).rewardType);
        assertEquals("0.5", results.get(0).rewardValue);
        assertEquals(0.5, Double.parseDouble(XSBusiSdk.getUserAmount()), 1e-9);
        assertEquals(2, results.get(1).rewardType);
        LuckDrawReward stored = new LuckDrawServiceV2().getLuckDrawRewardList().get(0);
        assertEquals(2, stored.rewardId);
        // The qualification is stored with an expiry about 600000 ms (ten minutes) from now,
        // allowing 5 seconds of slack.
        assertTrue(Math.abs(stored.expireTimeStamp - System.currentTimeMillis() - 600000) < 5000);
        // An answer without data gives code -1 and a retry message, while a failed request passes
        // its own message through.
        assertEquals(-1, results.get(2).code);
        assertEquals("抽奖失败，请重试", results.get(2).msg);
        assertEquals("网络异常", results.get(3).msg);
        // Only the two prizes add to luck_draw_count; the empty answer and the failure leave it at
        // 2.
        assertEquals(2, DataCenter.getInt("luck_draw_count", 0));
    }

    /** A service whose draw request gets the given answer, or fails with the given message. */
    private static LuckDrawServiceV2 drawAnswering(final LuckDraw answer, final String error) {
        // Answers synchronously inside postRequest, with no network; a failure always carries code
        // -1.
        return new LuckDrawServiceV2() {
            @SuppressWarnings("unchecked")
            @Override
            public <R> void postRequest(String action, Map<String, Object> params, RequestHandler<R> handler) {
                if (answer != null) {
                    handler.onPostRequestSuccess(action, (R) answer, "");
                } else {
                    handler.onPostRequestFail(action, -1, error);
                }
            }
        };
    }

    private static LuckDraw prize(int id, int type, String value) {
        LuckDraw draw = new LuckDraw();
        // The expiry of 0 given here is not what gets stored: the test expects the service to set
        // its own expiry of about ten minutes.
        draw.data = reward(id, 0);
        draw.data.rewardType = type;
        draw.data.rewardValue = value;
        return draw;
    }

    private static LuckDrawReward reward(int id, long expireTimeStamp) {
        LuckDrawReward reward = new LuckDrawReward();
        reward.rewardId = id;
        reward.expireTimeStamp = expireTimeStamp;
        return reward;
    }

    /**
     * Keeps list order, so assertions on the ids also check ordering.
     */
    private static List<Integer> ids(List<LuckDrawReward> rewards) {
        List<Integer> ids = new ArrayList<>();
        for (LuckDrawReward reward : rewards) {
            ids.add(reward.rewardId);
        }
        return ids;
    }
}
