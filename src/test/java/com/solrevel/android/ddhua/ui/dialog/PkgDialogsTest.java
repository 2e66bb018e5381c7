/*
 * Robolectric tests that drive the red-packet dialogs on a live Activity: the buffer and fail
 * dialogs, the two new-user dialogs and the lucky-draw wheel. Each test builds a dialog, shows it,
 * runs the main looper with idle or idleFor, and presses views through the DialogTestSupport
 * helpers. It then checks three things: the dialog's text and visibility, the SDK balance, and the
 * order of listener callbacks. Every callback writes one line to mCalls, so a single list string
 * asserts both which callbacks fired and their order. The wheel test edits the local server's JSON
 * in place and puts it back in a finally block, so the changed weights do not leak into other
 * tests.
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
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.DailyTaskRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.TimeUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.network.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PkgDialogsTest {

    private Activity mActivity;
    /**
     * Collects listener callbacks in the order they fire, so the order can be checked with one
     * toString comparison.
     */
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // This static call resets the support class's last-click record, which would otherwise
        // carry over from the previous test.
        DialogTestSupport.clearLastClick();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static float balance() {
        // The SDK holds the balance as a string, so it is parsed here. Callers compare it with a
        // 0.001 tolerance because it is a float sum.
        return Float.parseFloat(XSBusiSdk.getUserAmount());
    }

    @Test
    public void bufferDialogHandsOnTheClaimOrTheSkipAndTheFailDialogShowsTheBalance() {
        PkgBufferDialog dialog = new PkgBufferDialog(mActivity);
        dialog.setEnterType(2);
        dialog.setOnListener(new PkgBufferDialog.OnListener() {
            @Override
            public void OnRewardClose(String configId, int taskNum) {
                mCalls.add(configId + " " + taskNum);
            }

            @Override
            public void OnDirectClose(RedPacketRewardConfig config) {
                mCalls.add("skip " + config.configId);
            }
        });
        RedPacketRewardConfig config = new RedPacketRewardConfig();
        config.configId = "c1";
        dialog.setPkgConfig(config);

        // From a task (MainTaskFragment): no skip.
        dialog.setTaskNumOrBean(3);
        dialog.show();
        idle();
        // Task number 3 is set, so the skip button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.quiz_cancle_btn).getVisibility());
        tap(dialog, R.id.quiz_reward_btn1);
        // Claiming closes the dialog and reports the config id with task number 3.
        assertFalse(dialog.isShowing());

        // Shown again from a quiz answer (no task number): the skip is back.
        dialog.show();
        idle();
        // The task number was never reset here, yet the skip button is back and the next claim
        // reports 0. So the dialog drops its task number after the first hand-off.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.quiz_cancle_btn).getVisibility());
        tap(dialog, R.id.quiz_reward_btn2);
        dialog.show();
        idle();
        tap(dialog, R.id.quiz_cancle_btn);
        assertFalse(dialog.isShowing());
        // The trace is: button 1 with task 3, then button 2 with task 0, then the skip, which
        // hands over the whole config.
        assertEquals("[c1 3, c1 0, skip c1]", mCalls.toString());

        // The fail dialog reads its "已获得…元" line from this stored balance, not from the SDK.
        QuizValueUtil.getInstance().setAccountBalance(12.5f);
        PkgBufferFailDialog fail = new PkgBufferFailDialog(mActivity);
        fail.setEnterType(1);
        fail.setOnListener(() -> mCalls.add("next"));
        fail.show();
        idle();
        assertEquals("已获得12.5元", text(fail, R.id.quiz_buffer_tips));
        tap(fail, R.id.quiz_cancle_btn);
        assertFalse(fail.isShowing());
        // Index 3 follows the three entries already checked above.
        assertEquals("next", mCalls.get(3));
    }

    @Test
    public void newUserDialogClaimsItsRewardAndReportsTheChoices() {
        RedPacketRewardConfig config = offer(1);
        float before = balance();
        PkgNewUserDialog dialog = new PkgNewUserDialog(mActivity);
        dialog.setOnListener(isGetReward -> mCalls.add("dismiss " + isGetReward));
        dialog.setPkgConfig(config);
        dialog.show();
        idle();
        // The balance rises by config.value as soon as the dialog is shown, with no tap. So
        // showing the dialog is itself the claim.
        assertEquals(before + config.value, balance(), 0.001f);
        // The next-withdraw count shows the SDK's first draw limit minus one.
        assertEquals(String.valueOf(XSBusiSdk.getFirstDrawLimit() - 1), text(dialog, R.id.tv_next_withdraw_num));

        ((RecyclerView) dialog.findViewById(R.id.rv_sex)).getChildAt(1).performClick();
        ((RecyclerView) dialog.findViewById(R.id.rv_age)).getChildAt(2).performClick();
        // The log is cleared so that entry 0 under the "XSSdk" tag is the event sent by the
        // continue tap.
        ShadowLog.clear();
        tap(dialog, R.id.imv_goon);
        String event = ShadowLog.getLogsForTag("XSSdk").get(0).msg;
        // Row 1 of the sex list becomes gender 2 and row 2 of the age list becomes age 3, so each
        // reported value is the row position plus one.
        assertTrue(event, event.startsWith("event Guide_info ") && event.contains("\"gender\":2") && event.contains("\"age\":3"));
        assertFalse(dialog.isShowing());
        assertEquals("[dismiss true]", mCalls.toString());
    }

    @Test
    public void newUserAnswerDialogOpensTheEnvelopeOnlyOnASuccessfulClaim() {
        PkgNewUserAnswerDialog dialog = new PkgNewUserAnswerDialog(mActivity);
        dialog.setOnListener(isGetReward -> mCalls.add("dismiss " + isGetReward));

        // A red packet already claimed: the SDK's message, the envelope stays closed for a retry.
        RedPacketRewardConfig claimed = offer(1);
        // The config is claimed ahead of the dialog, so the dialog's own claim fails with the
        // SDK's message.
        XSBusiSdk.getRedPacketReward(claimed.configId, false, result -> { });
        dialog.setPkgConfig(claimed);
        dialog.show();
        idle();
        tap(dialog, R.id.envelopes_open_btn);
        assertEquals("红包已领取或已失效", ShadowToast.getTextOfLatestToast());
        // The open button is enabled again after the failure, so the user can retry.
        assertTrue(dialog.findViewById(R.id.envelopes_open_btn).isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.envelopes_cover_layout).getVisibility());
        // Dismissing without a claim is what records "dismiss false".
        dialog.dismiss();

        RedPacketRewardConfig config = offer(2);
        float before = balance();
        dialog.setPkgConfig(config);
        dialog.show();
        idle();
        tap(dialog, R.id.envelopes_open_btn);
        // Unlike PkgNewUserDialog, this dialog adds the reward only when the envelope button is
        // tapped.
        assertEquals(before + config.value, balance(), 0.001f);
        assertEquals(QuizValueUtil.getInstance().getFormatValue(config.value), text(dialog, R.id.pkg_value_tv));
        assertEquals(View.GONE, dialog.findViewById(R.id.envelopes_cover_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pkg_scroll_layout).getVisibility());
        tap(dialog, R.id.pkg_confirm_btn);
        // The first entry comes from the manual dismiss of the failed claim. The second comes from
        // the confirm after a successful one.
        assertEquals("[dismiss false, dismiss true]", mCalls.toString());
    }

    @Test
    public void turntableShowsTheDrawnCashWithdrawChanceOrRedTask() {
        // Today's key is built with the same date format and system time that the dialog uses, so
        // the record saved below is the one it reads.
        String today = TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime()));
        // This seeds today's task record. After the first draw, its hundred-answer state is
        // expected to go from 0 to 1.
        DBManager.getInstance().saveDailyTaskRecord(new DailyTaskRecordBean(today, 0, 0, 120));
        PkgTurntableDialog dialog = new PkgTurntableDialog(mActivity);
        dialog.setListener(new PkgTurntableDialog.OnClickListener() {
            @Override
            public void ToMinePage() {
                mCalls.add("mine");
            }

            @Override
            public void OnStartRewardAnim() {
                mCalls.add("anim");
            }
        });
        XSBusiSdk.getLuckDrawConfig();
        // The first config request is run to completion here, so the call inside spin returns a
        // loaded list.
        idle();

        // This is the live JSON the local server answers from. Changes to it show up in the next
        // SDK response without a restart.
        JSONObject server = LocalServer.config();
        JSONArray rewards = server.getJSONObject("actions").getJSONObject("dtbsf/configs/v2").getJSONArray("rewards");
        // The original prize weights are saved so the finally block can restore them for later
        // tests.
        List<Integer> weights = new ArrayList<>();
        for (int i = 0; i < rewards.size(); i++) {
            weights.add(rewards.getJSONObject(i).getIntValue("weight"));
        }
        try {
            float before = balance();
            // Only prize 1 can be drawn, with 10 answers right. The wheel pays 0.5 into the
            // balance.
            Dialog reward = spin(dialog, rewards, 1, 10);
            assertEquals("恭喜获得现金红包", text(reward, R.id.luck_reward_title_tv));
            assertEquals("0.5元", text(reward, R.id.luck_reward_value_tv));
            assertEquals(before + 0.5f, balance(), 0.001f);
            tap(reward, R.id.luck_reward_btn);
            // The first entry at 100 answers today is used up.
            assertEquals(1, DBManager.getInstance().getDailyTaskRecord(today).getReweard100State());

            // Prize 3 with 11 answers right gives 1 yuan. It is also recorded in the SDK's
            // lucky-draw reward list.
            reward = spin(dialog, rewards, 3, 11);
            assertEquals("1元", text(reward, R.id.luck_reward_value_tv));
            assertEquals("1", XSBusiSdk.getLuckyDrawRewards().get(0).rewardValue);
            tap(reward, R.id.luck_reward_btn);
            // By this point the listener has recorded anim and then mine, in that order.
            assertEquals("[anim, mine]", mCalls.toString());

            // A red task the SDK has pending takes the draw's place.
            JSONObject task = new JSONObject();
            task.put("status", 0);
            task.put("sid", "t1");
            // Index -1 in the spin below sets every weight to 0. The pending task is then the only
            // thing the wheel can produce.
            server.put("redTask", task);
            assertEquals("恭喜获得提现红包任务\n完成任务即可提现", text(spin(dialog, rewards, -1, 12), R.id.red_task_status_tv));
        } finally {
            // The redTask entry is removed and the weights are restored, so the server config is
            // back to how it was found.
            server.remove("redTask");
            for (int i = 0; i < rewards.size(); i++) {
                rewards.getJSONObject(i).put("weight", weights.get(i));
            }
        }
    }

    /**
     * Shows the wheel as the daily-withdraw dialog's hosts do, with only the prize at index
     * (if any) to draw, and returns the dialog it opens when it stops.
     */
    private Dialog spin(PkgTurntableDialog dialog, JSONArray rewards, int index, int totalTrue) {
        // A weight of 1 at index and 0 everywhere else makes the draw fixed. An index of -1 leaves
        // no prize with any weight.
        for (int i = 0; i < rewards.size(); i++) {
            rewards.getJSONObject(i).put("weight", i == index ? 1 : 0);
        }
        dialog.setEnterNum(1, totalTrue);
        dialog.setLuckDrawList(XSBusiSdk.getLuckDrawConfig());
        dialog.show();
        idle();
        // 5.5 s covers the wheel's spin. By then it has closed itself and opened the result
        // dialog, which the asserts below look for.
        idleFor(5500);
        assertFalse(dialog.isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        return shown;
    }
}
