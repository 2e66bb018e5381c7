/*
 * Tests for QuizValueUtil's money formatting, balance storage, level thresholds, answer-count
 * tasks and cached withdraw config. They share the singleton, SharedPreferences and DBManager
 * records. Tasks are read from the quiz record saved in the database: a task counts as claimable
 * once the record's count reaches its target and it has not been marked finished. The withdraw
 * config is fetched through the main looper once, then handed out from the cache, and replaced by
 * a refresh or a set.
 */
package com.solrevel.android.ddhua.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.bean.TaskBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizValueUtilTest {

    /**
     * This is the shared singleton, so balance and task state set in one test method stay visible
     * in the others.
     */
    private final QuizValueUtil util = QuizValueUtil.getInstance();

    @Test
    public void moneyPercentBalanceAndLevels() {
        // "+0.30元" for a reward, "再赚 87.5 元" at 212.5, "40%" and "95%" on the Mine tab.
        assertEquals("0.30", util.getFormatValue(0.3f));
        assertEquals("87.5", util.getFormatValue(300f - 212.5f));
        // 150/300 × 80 = 40, and a whole number is printed with no decimals.
        assertEquals("40", util.getFormatValue((150f / 300) * 80));
        assertEquals("95", util.getFormatValue(90 + 15 * 10f / 30));
        // 100 × 100 / 300 = 33.333…, which is cut to two decimals.
        assertEquals("33.33", util.getFormatValue(100f * 100 / 300));

        // The balance is stored as a string under this preferences key, and getAccountBalance
        // parses it from there.
        SharedPreferencesUtil.getInstance().putString("user_amount_count", "12.5");
        assertEquals(12.5f, QuizValueUtil.getInstance().getAccountBalance(), 0f);
        util.setAccountBalance(20f);
        assertEquals(20f, util.getAccountBalance(), 0f);

        // Level 1 needs 0 answers, level 3 needs 40 and level 31 needs 580.
        assertEquals(0, util.getLevelNeedTopics(1));
        assertEquals(40, util.getLevelNeedTopics(3));
        assertEquals(580, util.getLevelNeedTopics(31));
    }

    @Test
    public void tasksAreReachedAsAnswersGrowAndClaimedOnce() {
        // Before any quiz record exists, no task can be claimed.
        assertEquals(0, util.checkTaskCanReceive());
        // The third argument, 25, is the progress count. The task targeting 10 is capped at 10,
        // and the task targeting 30 shows 25 of 30.
        DBManager.getInstance().saveQuizRecord(new QuizRecordBean("", 30, 25, 0, 0));
        List<TaskBean> tasks = util.getTaskList();
        TaskBean first = tasks.get(2), second = tasks.get(3), third = tasks.get(4);
        assertEquals("累计答对10道题", first.getTaskName());
        assertEquals(10, first.getCurrentProgress());
        // A task's id equals its target count, and setTaskFinish and isTaskFinish take that id.
        assertEquals(10, first.getTaskId());
        assertEquals(20, second.getTaskId());
        assertEquals(25, third.getCurrentProgress());
        assertEquals(30, third.getTotalProgress());
        assertEquals(0, tasks.get(0).getTaskId());
        // Both the 10 and 20 tasks are reached at 25, which makes two.
        assertEquals(2, util.checkTaskCanReceive());

        util.setTaskFinish(10);
        // Finishing the same task twice still removes it from the count only once.
        util.setTaskFinish(10);
        assertTrue(util.isTaskFinish(10));
        assertFalse(util.isTaskFinish(20));
        assertEquals(1, util.checkTaskCanReceive());

        DBManager.getInstance().saveQuizRecord(new QuizRecordBean("", 40, 30, 0, 0));
        // A count of 30 reaches the third task, so the count returns to 2.
        assertEquals(2, util.checkTaskCanReceive());
    }

    @Test
    public void withdrawConfigIsLoadedOnceKeptAndRefreshed() {
        // Passing false reads only the cache, which is empty before any load.
        assertNull(util.getWithdrawConfig(false));
        List<WithdrawConfigBean> got = new ArrayList<>();
        util.getWithdrawConfig(got::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback runs once, after the fetch is delivered on the main looper.
        assertEquals(1, got.size());
        WithdrawConfigBean loaded = got.get(0);
        assertNotNull(loaded);
        assertSame(loaded, util.getWithdrawConfig(false));
        util.getWithdrawConfig(got::add);
        // Once the config is cached, the callback gets it straight away with no idle.
        assertSame(loaded, got.get(1));

        // Passing true returns the cached instance at once and starts a fetch. A new instance
        // replaces it only after the looper runs.
        assertSame(loaded, util.getWithdrawConfig(true));
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawConfigBean refreshed = util.getWithdrawConfig(false);
        assertNotNull(refreshed);
        assertNotSame(loaded, refreshed);

        WithdrawConfigBean stored = new WithdrawConfigBean();
        // setWithdrawConfig puts its argument in place of the cached config.
        util.setWithdrawConfig(stored);
        assertSame(stored, util.getWithdrawConfig(false));
    }
}
