/*
 * Robolectric tests for the correct-answer result dialog and the reward dialog it leads to. They
 * share the QuizValueUtil singleton, setting its balance and stored next level before each show.
 * The first test traces how balance, config level and answer counts become the amount, the
 * progress to 300, the level block and the withdraw lines. The second test loops over three SDK
 * offers. It follows the video choice to the host listener, and follows the direct choice through
 * its 3 s countdown, the host's claim and the RewardDialog's self-close.
 */
package com.solrevel.android.ddhua.ui.dialog;

import static com.solrevel.android.ddhua.ui.dialog.DialogTestSupport.idle;
import static com.solrevel.android.ddhua.ui.dialog.DialogTestSupport.idleFor;
import static com.solrevel.android.ddhua.ui.dialog.DialogTestSupport.offer;
import static com.solrevel.android.ddhua.ui.dialog.DialogTestSupport.tap;
import static com.solrevel.android.ddhua.ui.dialog.DialogTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    private Activity mActivity;
    /**
     * This is the process-wide singleton the dialog reads its balance and level from. Setting it
     * here changes what the dialog shows.
     */
    private QuizValueUtil mValueUtil;

    @Before
    public void setUp() throws Exception {
        DialogTestSupport.clearLastClick();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mValueUtil = QuizValueUtil.getInstance();
    }

    /**
     * This builds a config with only the four fields the result dialog reads for amount and level.
     */
    private static RedPacketRewardConfig config(String id, float value, int level, int nextLevelCount) {
        RedPacketRewardConfig config = new RedPacketRewardConfig();
        config.configId = id;
        config.value = value;
        config.level = level;
        config.nextLevelTitleCount = nextLevelCount;
        return config;
    }

    @Test
    public void resultDialogShowsTheAmountLevelAndWithdrawLinesOfEachConfig() {
        QuizResultTrueNewDialog dialog = new QuizResultTrueNewDialog(mActivity);
        // Balance 150 of the 300 target gives progress 150, 50% and "再赚 150 元" (300 − 150).
        mValueUtil.setAccountBalance(150f);
        mValueUtil.setNextLevel(3);
        dialog.setTotalTrueNum(47);
        dialog.setTodayTrueNum(10);
        dialog.setContinuTrueNum(2);
        dialog.setPkgConfig(config("c1", 0.3f, 3, 60));
        dialog.setAnswerData(new AnswerBean());
        dialog.show();
        idle();
        // 0.3 is shown with two decimals as "+0.30元", while 1.5 below stays "+1.5元".
        assertEquals("+0.30元", text(dialog, R.id.tv_reward));
        assertEquals("150元", text(dialog, R.id.quiz_total_price_tv));
        assertEquals(150, ((ProgressBar) dialog.findViewById(R.id.quiz_300_pb)).getProgress());
        assertEquals("50%", text(dialog, R.id.quiz_300_tv));
        assertEquals("再赚 150 元", text(dialog, R.id.main_top_tips_price1_tv));
        assertEquals("可提现 300 元", text(dialog, R.id.main_top_tips_price2_tv));
        // The config reaches the level stored by the previous result: the level block shows.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.quiz_level_rl).getVisibility());
        assertEquals("Lv2", text(dialog, R.id.quiz_last_level));
        assertEquals("Lv3", text(dialog, R.id.quiz_current_level));
        // 60 answers are needed for the next level and 47 are right in total, which leaves 60 − 47
        // = 13.
        assertEquals("还需答对 13 道题升到 4 级", text(dialog, R.id.quiz_level_desc));
        // Showing the dialog moves the stored next level from 3 to 4. The second config, at level
        // 5, therefore does not match it.
        assertEquals(4, mValueUtil.getNextLevel());
        dialog.dismiss();

        // Shown again past 300: no progress bar, no level block, the withdraw config's line.
        mValueUtil.setAccountBalance(320f);
        dialog.setTodayTrueNum(75);
        dialog.setPkgConfig(config("c2", 1.5f, 5, 100));
        dialog.show();
        idle();
        assertEquals("+1.5元", text(dialog, R.id.tv_reward));
        // Above 300 the progress layout becomes INVISIBLE rather than GONE, so it still takes up
        // its space.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.quiz_300_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.quiz_level_rl).getVisibility());
        assertEquals("今日再答6 题", text(dialog, R.id.main_top_tips_price1_tv));
        assertEquals("可提现", text(dialog, R.id.main_top_tips_price2_tv));
    }

    @Test
    public void videoChoiceGoesToTheHostAndDirectChoiceShowsTheClaimedReward() {
        QuizResultTrueNewDialog dialog = new QuizResultTrueNewDialog(mActivity);
        RewardDialog reward = new RewardDialog(mActivity);
        List<String> calls = new ArrayList<>();
        // The reward dialog's listener fires when it closes by itself after its display time.
        reward.setOnListener(() -> calls.add("closed"));
        dialog.setOnListener(new QuizResultTrueNewDialog.OnListener() {
            @Override
            public void OnDirectClose(String configId, boolean hasExtra, boolean hasExtraV2) {
                calls.add("direct " + configId + " " + hasExtra);
                // MainQuizFragment.onDirectClose without extra rewards.
                XSBusiSdk.getRedPacketReward(configId, false, result -> reward.setPkgResult(result).show());
            }

            @Override
            public void OnRewardClose(String configId) {
                calls.add("video " + configId);
            }
        });
        // total runs from 1 to 3. The first pass takes the video path and the later two take the
        // direct path.
        for (int total = 1; total <= 3; total++) {
            RedPacketRewardConfig config = offer(total);
            dialog.setTotalTrueNum(total);
            dialog.setPkgConfig(config);
            dialog.show();
            idle();
            // With the interval switch on, the direct choice opens after a 3 s countdown.
            assertEquals("3s", text(dialog, R.id.quiz_cancle_btn));
            if (total == 1) {
                // The video choice: the host claims it and closes the dialog 500 ms later.
                tap(dialog, R.id.quiz_reward_btn);
                assertEquals("video " + config.configId, calls.get(0));
                assertTrue(dialog.isShowing());
                // The test dismisses the dialog itself after 500 ms, so the next pass starts from
                // a closed dialog.
                idleFor(500);
                dialog.dismiss();
                continue;
            }
            // At 2.5 s the 3 s countdown is still running, so the direct button cannot be clicked
            // yet.
            idleFor(2500);
            assertFalse(dialog.findViewById(R.id.quiz_cancle_btn).isClickable());
            // At 3.5 s the countdown has ended and the button shows its claim label.
            idleFor(1000);
            assertEquals("领奖，开始下一题", text(dialog, R.id.quiz_cancle_btn));
            tap(dialog, R.id.quiz_cancle_btn);
            assertEquals("direct " + config.configId + " " + config.hasExtraReward, calls.get(calls.size() - 1));
            assertFalse(dialog.isShowing());
            // The reward dialog shows the amount returned by the host's claim, formatted like the
            // config value.
            assertEquals("+" + mValueUtil.getFormatValue(config.value), text(reward, R.id.double_reward_tv));
            // 1.5 s after showing, the reward dialog has closed itself and called its listener.
            idleFor(1500);
            assertFalse(reward.isShowing());
            assertEquals("closed", calls.get(calls.size() - 1));
        }
    }
}
