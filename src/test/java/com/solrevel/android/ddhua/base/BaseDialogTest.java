/*
 * Checks that two dialogs, each reused across repeated show() calls, refresh their views from the
 * values set just before each show instead of keeping the first round's values. Each round sets
 * values, shows the same instance, asserts on its views and closes it. For the reward dialog, the
 * main looper's clock is advanced to prove the dialog hides itself.
 */
package com.solrevel.android.ddhua.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.ui.dialog.AnswerTipDialog;
import com.solrevel.android.ddhua.ui.dialog.RewardDialog;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void aDialogShownAgainShowsItsNewValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // AnswerTipDialog puts its text on the views in initWidget.
        AnswerTipDialog tip = new AnswerTipDialog(activity);
        // Two rounds with different text: a dialog that filled its views only on first creation
        // would still show the first round's text in round two.
        String[][] texts = {{"日", "ri"}, {"月", "yue"}};
        for (String[] text : texts) {
            tip.setText(text[0], text[1]);
            tip.show();
            assertEquals(text[0], ((TextView) tip.findViewById(R.id.tv_text)).getText().toString());
            assertEquals(text[1], ((TextView) tip.findViewById(R.id.tv_pin)).getText().toString());
            tip.dismiss();
        }

        // RewardDialog shows the amount and closes itself 1500 ms later, in processLogic.
        RewardDialog reward = new RewardDialog(activity);
        float[] amounts = {0.3f, 1.5f};
        for (float amount : amounts) {
            // Only the last constructor argument, the amount, changes between rounds; setPkgResult
            // is chained straight into show().
            reward.setPkgResult(new RedPacketRewardResult(0, "c", "", 0, amount)).show();
            TextView amountTv = reward.findViewById(R.id.double_reward_tv);
            // The expected text depends on the amount: 0.3 must read +0.30 and 1.5 must read +1.5,
            // so an amount below 1 gets two decimals.
            assertEquals("+" + (amount < 1 ? "0.30" : "1.5"), amountTv.getText().toString());
            assertTrue(reward.isShowing());
            // Robolectric's main looper runs delayed work only when the test advances its clock,
            // so idling exactly 1500 ms is what triggers the close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertFalse(reward.isShowing());
        }
    }
}
