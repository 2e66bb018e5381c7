/*
 * Robolectric tests for more dialogs, each hosted by a fresh plain activity built before every
 * test. The double-reward test checks the amount shown for two results and that the button closes
 * the dialog through the host's listener. The daily-withdraw test walks answer counts past two
 * milestones and a record saved in DBManager. The last test shows each remaining dialog once.
 * Idling the main looper after show runs posted work before views are read.
 */
package com.solrevel.android.ddhua.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.DailyTaskRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.TimeUtil;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AnswerReward;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissingDialogsTest {

    private Activity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void doubleRewardShowsTheAmountOfEachResultAndClosesThroughItsHost() {
        DoubleRewardDialog dialog = new DoubleRewardDialog(mActivity);
        int[] closes = {0};
        // The host closes the dialog, so the count and isShowing after the click prove the button
        // goes through this listener.
        dialog.setOnListener(() -> {
            closes[0]++;
            dialog.dismiss();
        });
        for (float amount : new float[]{0.66f, 1.5f}) {
            dialog.setPkgResult(new RedPacketRewardResult(0, "c", "", 0, amount));
            dialog.show();
            idle();
            // The expected text is built with QuizValueUtil's own formatter, so the test does not
            // fix how many decimals 0.66 or 1.5 show.
            assertEquals("+" + QuizValueUtil.getInstance().getFormatValue(amount) + "元", text(dialog, R.id.double_reward_tv));
            dialog.findViewById(R.id.double_reward_btn).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(2, closes[0]);
    }

    @Test
    public void withdrawDailyOpensTheDrawOfEachReachedMilestoneOnce() {
        WithdrawDailyDialog dialog = new WithdrawDailyDialog(mActivity);
        List<Integer> entries = new ArrayList<>();
        dialog.setOnListener(entries::add);

        dialog.setTodayAnswerNum(99);
        dialog.show();
        idle();
        // At 99 answers the first milestone of 100 is not reached, so its button stays disabled
        // and the label reads 99/100.
        assertFalse(dialog.findViewById(R.id.daily_btn1).isEnabled());
        assertEquals("今日答题 99/100", text(dialog, R.id.daily_num_tv1));
        dialog.dismiss();

        dialog.setTodayAnswerNum(150);
        dialog.show();
        idle();
        // 150 answers reach the first milestone but not the second, so only button 1 opens a draw,
        // reporting 1.
        assertFalse(dialog.findViewById(R.id.daily_btn2).isEnabled());
        dialog.findViewById(R.id.daily_btn1).performClick();

        // A milestone already drawn today (as PkgTurntableDialog marks it) cannot be drawn again.
        DailyTaskRecordBean record = new DailyTaskRecordBean(
                TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())), 1, 0, 200);
        DBManager.getInstance().saveDailyTaskRecord(record);
        dialog.setTodayAnswerNum(200);
        dialog.show();
        idle();
        // At 200 answers the first milestone is reached, but its stored record keeps button 1
        // disabled; button 2 reports 2.
        assertFalse(dialog.findViewById(R.id.daily_btn1).isEnabled());
        dialog.findViewById(R.id.daily_btn2).performClick();

        assertEquals(2, entries.size());
        assertEquals(1, (int) entries.get(0));
        assertEquals(2, (int) entries.get(1));
        // A draw button also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachDialogOpensWithItsViews() {
        RedPacketRewardConfig config = new RedPacketRewardConfig();
        config.configId = "c1";
        config.value = 0.5f;
        AnswerReward reward = new AnswerReward();
        reward.title = "t";
        reward.content = "c";
        // The results and rewards carry only the fields these dialogs read when shown.
        LuckDrawResult draw = new LuckDrawResult(0, "", 1);
        draw.rewardValue = "0.5";

        TaskRewardDialog task = new TaskRewardDialog(mActivity);
        task.setPkgConfig(config);
        WithdrawRedTaskDialog redTask = new WithdrawRedTaskDialog(mActivity);
        redTask.setRedTask(new LocalRedTask());
        WithdrawSuccessDialog success = new WithdrawSuccessDialog(mActivity);
        success.setWithdrawValue("0.3");
        Dialog[] dialogs = {task, redTask, success, new QuizResultFalseDialog(mActivity),
                new LuckDrawRewardDialog(mActivity).setLuckDrawReward(draw).setNextNum(3),
                new LuckForecastDialog(mActivity).setNextNum(5), new ForecastReduceDialog(mActivity),
                new ForecastResultDialog(mActivity), new DivinationDialog(mActivity).setData(reward),
                new EnvelopesDialog(mActivity)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            idle();
            assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
            dialog.dismiss();
        }
        // The success text is checked after dismissal; the dialog's views stay readable.
        assertEquals("0.3元", text(success, R.id.withdraw_value_tv));
    }
}
