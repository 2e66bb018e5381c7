/*
 * Plays through rewards, milestones, the daily lucky draw, the back key and the balance
 * notification, starting from MainActivity. Before each test the SDK's service registry and local
 * server config are reset, the SDK is initialised again, and the activity's static counters are
 * put back. Each test seeds state through the shared helpers: saved quiz records, shared
 * preferences, server credits and prize weights. It then answers questions with right() and
 * skipTo(), and steps through the reward dialogs with tap() and top(). The coin animation is
 * waited out with coin() before the balance shown on screen is compared with
 * XSBusiSdk.getUserAmount(). MineJobsTest reuses the static helpers, so changing their waits
 * changes both classes.
 */
package com.solrevel.android.ddhua.ui;

import static com.solrevel.android.ddhua.ui.MainScreen.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.solrevel.android.ddhua.model.bean.DailyTaskRecordBean;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.ui.activity.MainActivity;
import com.solrevel.android.ddhua.ui.dialog.CongratsDialog;
import com.solrevel.android.ddhua.ui.dialog.DoubleRewardDialog;
import com.solrevel.android.ddhua.ui.dialog.FirstEnterDialog;
import com.solrevel.android.ddhua.ui.dialog.LuckForecastDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgBufferDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgTurntableDialog;
import com.solrevel.android.ddhua.ui.dialog.QuizResultTrueNewDialog;
import com.solrevel.android.ddhua.ui.dialog.RewardDialog;
import com.solrevel.android.ddhua.ui.dialog.WithdrawDailyDialog;
import com.solrevel.android.ddhua.ui.dialog.WithdrawRedTaskDialog;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.SharedPreferencesUtil;
import com.solrevel.android.ddhua.utils.TimeUtil;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.network.LocalServer;
import com.valrera.android.xsbusi.service.GameDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Rewards, milestones, the daily lucky draw, back and the balance notification, from the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    /** A fresh process: the SDK's services, its server and the screen's counters start again. */
    @Before
    public void freshStart() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ServiceManager.class, "SERVICES")).clear();
        // With the config nulled, the server builds it again, so edits such as onlyPrize or a
        // redTask entry made in one test do not leak into the next.
        ReflectionHelpers.setStaticField(LocalServer.class, "config", null);
        XSBusiSdk.init(RuntimeEnvironment.getApplication());
        // Lets anything the SDK posted during init run before the activity starts.
        ShadowLooper.idleMainLooper();
        // These are static fields, so they outlive any one activity; without the reset a previous
        // test's progress and draw threshold would carry over.
        MainActivity.mProgressAnswerNum = 1;
        MainActivity.mNextLuckDrawNum = 5;
    }

    @Test
    public void rightAnswersAreRewardedIntoTheBalanceThenTheNextQuestionShows() {
        MainActivity a = launch().get();
        // The first dialog of a new user is closed before answering.
        top().dismiss();
        right(a);
        tap(top().findViewById(R.id.imv_goon));
        coin(a);
        assertBalance(a, "0.3");
        assertEquals("2", text(a, R.id.quiz_number_tv));
        assertEquals("1", text(a, R.id.quiz_current_true_num_tv));
        // The daily counter moves with each right answer, here to 1 of 100.
        assertEquals("1/100", text(a, R.id.tv_quiz_daily_withdraw));

        // Below the pop threshold the reward is claimed at once, then doubled by a video.
        skipTo(a, 4);
        right(a);
        assertTrue(top() instanceof DoubleRewardDialog);
        tap(top().findViewById(R.id.double_reward_btn));
        coin(a);
        assertBalance(a, XSBusiSdk.getUserAmount());
        assertEquals("5", text(a, R.id.quiz_number_tv));
        assertEquals("2", text(a, R.id.quiz_current_true_num_tv));

        // Then the result dialog: its video button doubles the red packet.
        skipTo(a, 7);
        right(a);
        Dialog result = top();
        assertTrue(result instanceof QuizResultTrueNewDialog);
        float offered = amount(text(result, R.id.tv_reward));
        String before = XSBusiSdk.getUserAmount();
        tap(result.findViewById(R.id.quiz_reward_btn));
        assertFalse(result.isShowing());
        // The double-reward dialog must offer exactly twice the amount the result dialog showed.
        assertEquals(offered * 2, amount(text(top(), R.id.double_reward_tv)), 0.001f);
        tap(top().findViewById(R.id.double_reward_btn));
        coin(a);
        // The balance rises by twice the offer, checked against the SDK's own figure rather than
        // the screen.
        assertEquals(Float.parseFloat(before) + offered * 2, Float.parseFloat(XSBusiSdk.getUserAmount()), 0.001f);
        assertBalance(a, XSBusiSdk.getUserAmount());
        assertEquals("8", text(a, R.id.quiz_number_tv));
    }

    @Test
    public void laterRewardsArePlainThenBufferedNearTheCapAndAFailedCallGoesOn() {
        // Resumes at question 61 with 60 right answers, past the first-time flow.
        returningUser(60, 61);
        credit("150");
        MainActivity a = launch().get();
        right(a);
        Dialog result = top();
        assertTrue(result instanceof QuizResultTrueNewDialog);
        float offered = amount(text(result, R.id.tv_reward));
        idle(3000);
        tap(result.findViewById(R.id.quiz_cancle_btn));
        assertTrue(top() instanceof RewardDialog);
        // Declining the video still pays the plain offered amount, not twice it.
        assertEquals(offered, amount(text(top(), R.id.double_reward_tv)), 0.001f);
        coin(a);
        assertBalance(a, XSBusiSdk.getUserAmount());
        // The answered question 61 moves the screen to 62.
        assertEquals("62", text(a, R.id.quiz_number_tv));

        credit("100");
        skipTo(a, 64);
        right(a);
        // Once credit("100") has raised the balance, the reward comes through the buffer dialog
        // before the double-reward one.
        assertTrue(top() instanceof PkgBufferDialog);
        tap(top().findViewById(R.id.quiz_reward_btn1));
        assertTrue(top() instanceof DoubleRewardDialog);
        tap(top().findViewById(R.id.double_reward_btn));
        coin(a);
        assertBalance(a, XSBusiSdk.getUserAmount());

        // At the cap the SDK has no red packet: the quiz goes on without one.
        credit(String.valueOf(295 - Float.parseFloat(XSBusiSdk.getUserAmount())));
        String capped = XSBusiSdk.getUserAmount();
        skipTo(a, 67);
        right(a);
        // No dialog opens; the quiz only shows this toast and moves on.
        assertEquals("红包正在路上，请继续答题", ShadowToast.getTextOfLatestToast());
        assertNull(top());
        assertEquals("68", text(a, R.id.quiz_number_tv));
        // The balance must not change when no red packet is given.
        assertEquals(capped, XSBusiSdk.getUserAmount());
    }

    @Test
    public void milestonesShowAtTheirTotalsAndEveryFourthTabChangeShowsTheInterstitial() {
        // One right answer so far, resuming at question 4; first_time_enter stays unset, so
        // FirstEnterDialog shows.
        saveQuiz(1, 4);
        SharedPreferencesUtil.getInstance().putBoolean("first_time_right", false);
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        assertTrue(top() instanceof FirstEnterDialog);
        top().dismiss();
        right(a);
        tap(top().findViewById(R.id.double_reward_btn));
        // coinEnds, not coin, so the notice is read while it is still showing, before the extra
        // three seconds.
        coinEnds(a);
        // The notice drops in at 2 right answers.
        assertEquals(View.VISIBLE, a.findViewById(R.id.quiz_notifi_layout).getVisibility());
        assertTrue(text(a, R.id.quiz_notifi_content).contains("2"));

        // Four right answers; one more reaches mNextLuckDrawNum, the 5 set in freshStart.
        saveQuiz(4, 7);
        c = MainScreen.restart(c);
        a = c.get();
        assertFalse(top() instanceof FirstEnterDialog);
        right(a);
        idle(3000);
        tap(top().findViewById(R.id.quiz_reward_btn));
        tap(top().findViewById(R.id.double_reward_btn));
        coin(a);
        // The first draw limit reached: the congratulation.
        assertTrue(top() instanceof CongratsDialog);
        top().dismiss();

        // Back on the quiz tab the forecast of the next draw shows once; every fourth tab change an interstitial.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.main_tab)).getChildAt(0);
        ShadowLog.clear();
        for (int i = 0; i < 8; i++) {
            tabs.getChildAt(i % 2 == 0 ? 2 : 0).performClick();
            idle(100);
        }
        assertTrue(top() instanceof LuckForecastDialog);
        // Eight tab changes give two interstitials, one for every fourth change.
        assertEquals(2, logged("XSAdSdk", "answer_insertion_1002"));
    }

    @Test
    public void dailyTextOpensTodaysDrawsWhoseTurntableStopsOnTheDrawnPrize() {
        returningUser(200, 211);
        // Today's task record is stored with 200 answers.
        DBManager.getInstance().saveDailyTaskRecord(new DailyTaskRecordBean(today(), 0, 0, 200));
        MainActivity a = launch().get();
        // The daily counter shows the 200 stored in today's task record.
        assertEquals("200/200", text(a, R.id.tv_quiz_daily_withdraw));

        // Weights all prizes but 0.88 to 0, so the draw's result is fixed.
        onlyPrize("0.88");
        String before = XSBusiSdk.getUserAmount();
        tap(a.findViewById(R.id.tv_quiz_daily_withdraw));
        Dialog daily = top();
        assertTrue(daily instanceof WithdrawDailyDialog);
        assertEquals("今日答题 100/100", text(daily, R.id.daily_num_tv1));
        Dialog prize = spin(daily, R.id.daily_btn1, "现金奖励");
        assertEquals("0.88元", text(prize, R.id.luck_reward_value_tv));
        tap(prize.findViewById(R.id.luck_reward_btn));
        coin(a);
        assertEquals(Float.parseFloat(before) + 0.88f, Float.parseFloat(XSBusiSdk.getUserAmount()), 0.001f);
        assertBalance(a, XSBusiSdk.getUserAmount());

        onlyPrize("5");
        tap(a.findViewById(R.id.tv_quiz_daily_withdraw));
        // The first draw is now marked as used, so the second button is spun.
        assertEquals("已抽奖", text(top(), R.id.daily_btn1));
        prize = spin(top(), R.id.daily_btn2, "提现资格");
        assertEquals("5元", text(prize, R.id.luck_reward_value_tv));
        tap(prize.findViewById(R.id.luck_reward_btn));
        // Claiming this prize switches the pager to page 2, where it is listed.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.main_vp)).getCurrentItem());
        assertEquals("5元限时提现", text(a.findViewById(R.id.mine_luck_draw_rv), R.id.item_luck_draw_title_tv));
    }

    @Test
    public void backOnceToastsAndTwiceRunsTheSdkExitHook() {
        returningUser(0, 1);
        MainActivity a = launch().get();
        ShadowLog.clear();
        // The log is cleared first, so only exit-hook lines written after this point are counted.
        a.onBackPressed();
        assertEquals("再按一次退到后台", ShadowToast.getTextOfLatestToast());
        idle(100);
        // One press only toasts; the SDK's exit hook has not run.
        assertEquals(0, logged("XSAdSdk", "exit ad"));
        a.onBackPressed();
        idle(100);
        assertEquals(1, logged("XSAdSdk", "exit ad"));

        // With a red task pending, its dialog shows instead.
        JSONObject task = new JSONObject();
        task.put("status", 1);
        task.put("sid", "t1");
        // The task is put straight into the server's live config.
        LocalServer.config().put("redTask", task);
        a.onBackPressed();
        a.onBackPressed();
        idle(100);
        assertTrue(top() instanceof WithdrawRedTaskDialog);
        // The count stays at 1: this time the red-task dialog shows in place of the exit hook.
        assertEquals(1, logged("XSAdSdk", "exit ad"));
    }

    @Test
    public void balanceNotificationIsPostedAndOpensTheApp() {
        returningUser(2, 4);
        credit("1.5");
        ActivityController<MainActivity> c = launch();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Launching with a balance is enough to post the notification.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("当前余额 1.5元", shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().toString().contains("3"));
        ShadowLog.clear();
        // Delivers the notification's saved intent to the running activity, as a tap on it would.
        c.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        idle(100);
        // The SDK logs one click-open event for that intent.
        assertEquals(1, logged("XSSdk", "clickopen"));
    }

    // Helpers, shared with MineJobsTest.

    /** Lets the main looper run for ms, a frame at a time (idling longer at once can leave a frame or a post waiting). */
    static void idle(long ms) {
        // Steps of at most 16 ms; idle(40) runs 16, 16 and 8.
        for (long t = 0; t < ms; t += 16) {
            MainScreen.idle(Math.min(16, ms - t));
        }
    }

    /** A user's tap: after the click guard's interval, then the screen settles. */
    static void tap(View view) {
        // The 600 ms wait comes before the click so that taps in a row get past the click guard.
        idle(600);
        view.performClick();
        idle(1000);
    }

    /** The topmost dialog showing, or null. */
    static Dialog top() {
        Dialog top = null;
        // Walks the dialogs in the order they were shown and keeps the last one still showing; if
        // none is showing it returns null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each log item counts once, however often the text appears in its message.
            count += item.msg.contains(text) ? 1 : 0;
        }
        return count;
    }

    /** "+0.12元" as 0.12. */
    static float amount(String text) {
        // Drops every character but digits and dots, so text holding two numbers would run them
        // together.
        return Float.parseFloat(text.replaceAll("[^0-9.]", ""));
    }

    /** The title bar and the Mine tab show the SDK's balance. */
    static void assertBalance(MainActivity a, String sdkAmount) {
        // Uses the app's own formatter, so the expected text matches whatever rounding the screen
        // applies.
        String shown = QuizValueUtil.getInstance().getFormatValue(Float.parseFloat(sdkAmount)) + "元";
        assertEquals(shown, text(a, R.id.quiz_total_price_tv));
        assertEquals(shown, text(a, R.id.mine_total_price_tv));
    }

    /** Taps the right one of the two choices. */
    static void right(MainActivity a) {
        // The question on screen is read from its number, so this works after any skip or resume.
        int pos = Integer.parseInt(text(a, R.id.quiz_number_tv));
        List<AnswerBean> bank = MainScreen.bank();
        // The modulo wraps question numbers past the bank: with n entries, question n + 1 reads
        // entry 0.
        String answer = bank.get((pos - 1) % bank.size()).getAnswer();
        TextView first = a.findViewById(R.id.tv_answer_1);
        // If the first choice's text is not the answer, the second is taken to be right.
        tap(first.getText().toString().equals(answer) ? first : a.findViewById(R.id.tv_answer_2));
    }

    static void skipTo(MainActivity a, int pos) {
        // Taps next until the screen reaches pos; it does nothing if the screen is already there
        // or past it.
        while (Integer.parseInt(text(a, R.id.quiz_number_tv)) < pos) {
            tap(a.findViewById(R.id.imv_next));
        }
    }

    /** Lets the coin animation (Lottie runs on the wall clock) and the balance count-up finish. */
    static void coin(MainActivity a) {
        coinEnds(a);
        idle(3000);
    }

    static void coinEnds(MainActivity a) {
        LottieAnimationView coin = a.findViewById(R.id.quiz_reward_pkg_anim);
        // Sleeps on the real clock and idles the looper in turns for up to 300 rounds of 20 ms,
        // about 6 s. Lottie's frames only advance with real time, and its listeners only run on
        // the looper.
        for (int i = 0; i < 300 && coin.isAnimating(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption fails the test rather than letting the wait end early.
                throw new AssertionError(e);
            }
            idle(20);
        }
        assertFalse(coin.isAnimating());
    }

    /** The server credits an amount, as a reward would. */
    static void credit(String amount) {
        // The credit goes through the SDK's game data service, the same path a reward takes, so
        // the SDK's balance and listeners update.
        ServiceManager.getService(GameDataService.class).onReward(1001, amount, null);
    }

    /** A user who has answered before: the first-time dialogs are done, the quiz resumes at pos. */
    static void returningUser(int totalTrue, int pos) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putBoolean("first_time_enter", false);
        sp.putBoolean("first_time_right", false);
        // The withdraw dialog is marked as shown only for users with at least 5 right answers.
        sp.putBoolean("user_withdraw_show_dialog", totalTrue >= 5);
        sp.putBoolean("new_user_03_show_dialog", true);
        saveQuiz(totalTrue, pos);
    }

    static void saveQuiz(int totalTrue, int pos) {
        // The record is dated with today() so it lines up with the app's clock; pos and totalTrue
        // are placed as QuizRecordBean's constructor takes them.
        DBManager.getInstance().saveQuizRecord(new QuizRecordBean(today(), pos, totalTrue, 5, totalTrue));
    }

    static String today() {
        // Uses the app's clock and date format, so the key matches what the app looks up.
        return TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime()));
    }

    /** The server draws only the prize of this value (the config is read again for each test). */
    static void onlyPrize(String value) {
        JSONArray rewards = LocalServer.config().getJSONObject("actions").getJSONObject("dtbsf/configs/v2").getJSONArray("rewards");
        for (int i = 0; i < rewards.size(); i++) {
            // A reward whose rewardValue equals value gets weight 1; all others get 0, so only
            // that prize can be drawn.
            rewards.getJSONObject(i).put("weight", value.equals(rewards.getJSONObject(i).getString("rewardValue")) ? 1 : 0);
        }
    }

    /** Opens the draw of a milestone; the turntable stops on a slot of the prize's kind. */
    private static Dialog spin(Dialog daily, int button, String slotText) {
        tap(daily.findViewById(button));
        Dialog wheel = top();
        assertTrue(wheel instanceof PkgTurntableDialog);
        View plate = wheel.findViewById(R.id.pkg_turntable_view);
        // 5.5 s lets the wheel finish spinning and its dialog close before the result is read.
        idle(5500);
        assertFalse(wheel.isShowing());
        // The turntable view's private method and field are reached by reflection to find which
        // slot the pointer stopped on.
        int slot = ReflectionHelpers.callInstanceMethod(plate, "getSlotAtPointer");
        assertEquals(slotText, ((List<?>) ReflectionHelpers.getField(plate, "textList")).get(slot));
        // After the wheel closes, the top dialog is the prize dialog it opened.
        return top();
    }
}
