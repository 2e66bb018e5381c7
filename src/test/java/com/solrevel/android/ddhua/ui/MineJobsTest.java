/*
 * Drives the Task and Mine tabs of a launched MainActivity, using RewardJobsTest's reset and
 * helpers for seeding users and balance, finding the top dialog, tapping and checking the balance.
 * Each test first seeds state: a returning user, credit, an optional bind and lucky draw chances
 * saved through DBManager. It then launches, opens a tab by clicking the tab strip and follows the
 * dialogs that each tap brings up. Money is checked both in XSBusiSdk's amount and on screen. The
 * expiry test mixes real sleeps with looper time, because the chance's validity is measured
 * against QuizValueUtil's clock and not the looper.
 */
package com.solrevel.android.ddhua.ui;

import static com.solrevel.android.ddhua.ui.MainScreen.launch;
import static com.solrevel.android.ddhua.ui.RewardJobsTest.assertBalance;
import static com.solrevel.android.ddhua.ui.RewardJobsTest.coin;
import static com.solrevel.android.ddhua.ui.RewardJobsTest.credit;
import static com.solrevel.android.ddhua.ui.RewardJobsTest.idle;
import static com.solrevel.android.ddhua.ui.RewardJobsTest.logged;
import static com.solrevel.android.ddhua.ui.RewardJobsTest.onlyPrize;
import static com.solrevel.android.ddhua.ui.RewardJobsTest.returningUser;
import static com.solrevel.android.ddhua.ui.RewardJobsTest.tap;
import static com.solrevel.android.ddhua.ui.RewardJobsTest.text;
import static com.solrevel.android.ddhua.ui.RewardJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.event.RxBus;
import com.solrevel.android.ddhua.event.UserAmountMsg;
import com.solrevel.android.ddhua.model.bean.LuckDrawRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.ui.activity.MainActivity;
import com.solrevel.android.ddhua.ui.activity.WithdrawRecordActivity;
import com.solrevel.android.ddhua.ui.dialog.LoadingDialog;
import com.solrevel.android.ddhua.ui.dialog.LoginDialog;
import com.solrevel.android.ddhua.ui.dialog.LuckDrawDialog;
import com.solrevel.android.ddhua.ui.dialog.LuckDrawRewardDialog;
import com.solrevel.android.ddhua.ui.dialog.TaskRewardDialog;
import com.solrevel.android.ddhua.ui.dialog.WithdrawSuccessDialog;
import com.solrevel.android.ddhua.ui.fragment.MainTaskFragment;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.network.LocalServer;
import com.valrera.android.xsbusi.service.LuckDrawServiceV2;
import com.valrera.android.xsbusi.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Task and Mine tabs from the start screen: task rewards, withdrawals and draw chances.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Before
    public void freshStart() {
        // Runs RewardJobsTest's reset on a throwaway instance, so both classes start every test
        // from the same state.
        new RewardJobsTest().freshStart();
    }

    @Test
    public void reachedTaskIsClaimedOnceAndTheBadgeCountsWhatIsLeft() {
        // With these arguments exactly one task is claimable on launch, as the badge's "1" shows.
        returningUser(10, 13);
        MainActivity a = launch().get();
        assertEquals("1", text(a, R.id.main_task_dot));
        openTab(a, 1);
        RecyclerView list = a.findViewById(R.id.main_task_rv);
        // Rows are found by name rather than by position.
        assertEquals("10/1000", text(row(list, "答题瓜分100万现金"), R.id.item_task_progress_tv));
        View task = row(list, "累计答对10道题");
        assertEquals("10/10", text(task, R.id.item_task_progress_tv));
        assertEquals("领取", text(task, R.id.item_task_btn));
        // The balance before the claim, so the offered amount can be added to it afterwards.
        String before = XSBusiSdk.getUserAmount();
        tap(task.findViewById(R.id.item_task_btn));
        Dialog reward = top();
        assertTrue(reward instanceof TaskRewardDialog);
        // The offered amount is parsed from the dialog text; the real credit must then equal
        // before plus offered, within 0.001.
        float offered = RewardJobsTest.amount(text(reward, R.id.task_reward_tv));
        tap(reward.findViewById(R.id.task_cancle_btn));
        coin(a);
        assertEquals(Float.parseFloat(before) + offered, Float.parseFloat(XSBusiSdk.getUserAmount()), 0.001f);
        assertBalance(a, XSBusiSdk.getUserAmount());
        // Fetched again, so the checks read the row as it is now shown.
        task = row(list, "累计答对10道题");
        assertEquals("已领取", text(task, R.id.item_task_btn));
        assertFalse(task.findViewById(R.id.item_task_btn).isEnabled());
        // With no claimable task left, the badge is hidden rather than showing 0.
        assertEquals(View.GONE, a.findViewById(R.id.main_task_dot).getVisibility());

        // A pager may make the page visible before its view exists: the list loads with the view.
        MainTaskFragment early = MainTaskFragment.getInstance();
        early.setUserVisibleHint(true);
        // commitNow attaches the fragment at once, so its view exists for the check below.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, early).commitNow();
        // An item count equal to the tab's own list shows that the early fragment loaded its data.
        assertEquals(list.getAdapter().getItemCount(),
                ((RecyclerView) early.getView().findViewById(R.id.main_task_rv)).getAdapter().getItemCount());
    }

    @Test
    public void withdrawalSignsInFirstThenPaysOutOrTellsWhyNot() {
        returningUser(5, 7);
        // The balance starts at 0.2, below the first amount of 0.3, so the first withdrawal must
        // be refused.
        credit("0.2");
        MainActivity a = launch().get();
        openTab(a, 2);
        assertEquals("0.20元", text(a, R.id.mine_total_price_tv));
        RecyclerView amounts = a.findViewById(R.id.mine_withdrawal_rv);
        assertEquals("0.3元", text(amounts.getChildAt(0), R.id.item_mine_withdrawal_tv));
        // The second amount shows ??? in place of a value.
        assertEquals("???元", text(amounts.getChildAt(1), R.id.item_mine_withdrawal_tv));

        // Not yet bound, so the withdraw button opens LoginDialog instead of withdrawing.
        tap(a.findViewById(R.id.mine_withdrawal_btn3));
        Dialog login = top();
        assertTrue(login instanceof LoginDialog);
        // Ticks the checkbox with a plain click; the tap on the login button then binds the
        // account.
        login.findViewById(R.id.login_confirm_cb).performClick();
        tap(login.findViewById(R.id.login_btn));
        assertTrue(XSBusiSdk.isWXBind());
        // Signing in carries on into the withdrawal, which is refused with the
        // insufficient-balance toast and leaves 0.2.
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("0.2", XSBusiSdk.getUserAmount());

        // More credited, as a reward's coin animation announces it.
        credit("0.8");
        // 0.2 plus 0.8 makes 1.0; the posted message carries that balance to the screen.
        RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
        tap(a.findViewById(R.id.mine_withdrawal_btn3));
        assertTrue(top() instanceof WithdrawSuccessDialog);
        assertEquals("0.3元", text(top(), R.id.withdraw_value_tv));
        // After 3 s the shown balance is 1.0 - 0.3 = 0.7.
        idle(3000);
        assertBalance(a, "0.7");
        top().dismiss();
        tap(a.findViewById(R.id.main_withdraw_record_btn));
        // The intent that the record button started is taken from the shadow and used to build the
        // record screen by hand.
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        idle(100);
        RecyclerView recordList = records.findViewById(R.id.withdraw_record_rv);
        // Exactly one record: the 0.3 just paid out.
        assertEquals(1, recordList.getChildCount());
        assertEquals("0.3", text(recordList.getChildAt(0), R.id.item_withdraw_price_tv));

        // A locked amount tells its rule and withdraws nothing.
        tap(amounts.getChildAt(1));
        // With the second amount selected, the withdraw button only toasts its unlock rule; the
        // balance stays 0.7.
        tap(a.findViewById(R.id.mine_withdrawal_btn3));
        assertEquals("累计答对30题即可解锁", ShadowToast.getTextOfLatestToast());
        assertEquals("0.7", XSBusiSdk.getUserAmount());
    }

    @Test
    public void drawChanceDrawsOnceAndAWonWithdrawChanceIsPaidOut() {
        returningUser(10, 13);
        credit("10");
        ServiceManager.getService(UserService.class).bind();
        saveChance(QuizValueUtil.getSystemTime());
        // Bound, credited with 10 and holding one chance saved just now; onlyPrize("5") makes the
        // draw land on 5, as the prize dialog confirms.
        onlyPrize("5");
        MainActivity a = launch().get();
        openTab(a, 2);
        RecyclerView chances = a.findViewById(R.id.mine_luck_draw_rv);
        // One row for the one saved chance.
        assertEquals(1, chances.getChildCount());
        assertEquals("抽奖机会", text(chances.getChildAt(0), R.id.item_luck_draw_title_tv));
        tap(chances.getChildAt(0).findViewById(R.id.item_luck_draw_btn));
        Dialog draw = top();
        assertTrue(draw instanceof LuckDrawDialog);
        tap(draw.findViewById(R.id.start_btn));
        // 6.5 s of looper time lets the draw finish: the draw dialog closes and the prize dialog
        // is on top.
        idle(6500);
        assertFalse(draw.isShowing());
        Dialog prize = top();
        assertTrue(prize instanceof LuckDrawRewardDialog);
        assertEquals("5元", text(prize, R.id.luck_reward_value_tv));
        prize.dismiss();
        // The chance is used up; the won withdraw chance is listed in its place.
        assertEquals(1, chances.getChildCount());
        // The same row position now holds the won withdraw chance.
        assertEquals("5元限时提现", text(chances.getChildAt(0), R.id.item_luck_draw_title_tv));

        // Tapping the won chance pays it out straight away with a success toast.
        tap(chances.getChildAt(0).findViewById(R.id.item_luck_draw_btn));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        idle(3000);
        // 10 credited minus the 5 paid out leaves 5.
        assertBalance(a, "5");
        // The paid chance is gone from both the list and the SDK's lucky draw rewards.
        assertEquals(0, chances.getChildCount());
        assertTrue(XSBusiSdk.getLuckyDrawRewards().isEmpty());

        // Ten minutes after the draw its report is sent, also with no progress stored.
        DBManager.getInstance().getWritableDatabase().delete("quiz_record", null, null);
        // Clears the log so the count below covers only the coming ten minutes.
        ShadowLog.clear();
        // After ten minutes of looper time, the report tag must be logged exactly once.
        idle(10 * 60 * 1000);
        assertEquals(1, logged("XSSdk", "Lottery_03"));
    }

    @Test
    public void expiredChanceAndMissingDrawConfigDrawNothing() {
        returningUser(10, 13);
        ServiceManager.getService(UserService.class).bind();
        // Saved 10 s short of ten minutes ago, so about 10 s of validity are left when the test
        // starts.
        long recordTime = QuizValueUtil.getSystemTime() - 10 * 60 * 1000 + 10000;
        saveChance(recordTime);
        MainActivity a = launch().get();
        openTab(a, 2);
        // The SDK's clock is the wall clock: the chance is opened with 1.5 s left and runs out before the draw.
        sleepUntil(recordTime + 10 * 60 * 1000 - 1500);
        RecyclerView chances = a.findViewById(R.id.mine_luck_draw_rv);
        // Clicked directly, then one 16 ms frame is idled, so the draw dialog is up with as little
        // time used as possible.
        chances.getChildAt(0).findViewById(R.id.item_luck_draw_btn).performClick();
        idle(16);
        Dialog draw = top();
        assertTrue(draw instanceof LuckDrawDialog);
        tap(draw.findViewById(R.id.start_btn));
        // Pressing start now gives the expiry toast.
        assertEquals("任务已经过期", ShadowToast.getTextOfLatestToast());
        // Waits out the rest in real time, then gives the dialog 1.5 s of looper time to close.
        sleepUntil(recordTime + 10 * 60 * 1000);
        idle(1500);
        assertFalse(draw.isShowing());
        // No loading dialog is left on top, the balance stays 0 and the expired chance has left
        // the list.
        assertFalse(top() instanceof LoadingDialog);
        assertEquals("0", XSBusiSdk.getUserAmount());
        assertEquals(0, chances.getChildCount());

        // The SDK has no draw config: a new chance opens no draw.
        ReflectionHelpers.setField(ServiceManager.getService(LuckDrawServiceV2.class), "expired", true);
        LocalServer.config().getJSONObject("actions").remove("dtbsf/configs/v2");
        saveChance(QuizValueUtil.getSystemTime());
        // Switching away and back reloads the chance list with the new chance.
        openTab(a, 0);
        openTab(a, 2);
        tap(chances.getChildAt(0).findViewById(R.id.item_luck_draw_btn));
        assertEquals("红包正在路上，请继续答题", ShadowToast.getTextOfLatestToast());
        // No dialog opens.
        assertNull(top());
    }

    /**
     * Clicks the tab strip child at the given index, then gives the page 1 s of looper time.
     */
    private static void openTab(MainActivity a, int index) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.main_tab)).getChildAt(0)).getChildAt(index).performClick();
        idle(1000);
    }

    /**
     * Scans only the children currently laid out; a name not among them fails the test.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameTv = list.getChildAt(i).findViewById(R.id.item_task_name_tv);
            if (nameTv != null && name.equals(nameTv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void sleepUntil(long wallTime) {
        try {
            // Sleeps in real time until QuizValueUtil.getSystemTime() reaches wallTime; a time
            // already past sleeps 0.
            Thread.sleep(Math.max(0, wallTime - QuizValueUtil.getSystemTime()));
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * A chance with record type 1 and reward position 10, stamped with the given record time; the
     * Mine tab lists it as a draw chance.
     */
    private static void saveChance(long recordTime) {
        LuckDrawRecordBean chance = new LuckDrawRecordBean();
        chance.setRecordType(1);
        chance.setRecordTime(recordTime);
        chance.setRewardPos(10);
        DBManager.getInstance().saveLuckDrawRecord(chance);
    }
}
