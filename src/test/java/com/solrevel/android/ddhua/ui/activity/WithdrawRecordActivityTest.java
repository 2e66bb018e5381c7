/*
 * Robolectric tests for the withdrawal record screen, one with a withdrawal made through the SDK
 * first and one without. The setup goes through the SDK in order: bind, earn and claim a red
 * packet, then withdraw it. The main looper is idled after the SDK calls so their callbacks run.
 * open() starts the screen through intentTo, builds it from the captured intent and idles again so
 * the list is loaded before the views are checked.
 */
package com.solrevel.android.ddhua.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class WithdrawRecordActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private WithdrawRecordActivity open() {
        WithdrawRecordActivity.intentTo(app);
        WithdrawRecordActivity activity = Robolectric.buildActivity(WithdrawRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets work posted during setup, such as loading the records, finish before the caller
        // reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsTheStoredWithdrawal() {
        // A bound user with the first red packet (0.3) credited withdraws it.
        XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
            }

            @Override
            public void onWxBindError(String msg) {
            }
        });
        // The win reward for answer count 1 is turned at once into a red-packet claim, using the
        // configId it returns, so there is a balance to withdraw.
        XSBusiSdk.getWinReward(1, 0, result ->
                XSBusiSdk.getRedPacketReward(result.config.configId, false, reward -> {
                }));
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawItemV3 item = new WithdrawItemV3();
        item.balance = "0.3";
        // The callback fails the test with the SDK's message unless the result code is 0.
        XSBusiSdk.withdraw(item, result -> assertEquals(result.msg, 0, result.code));
        shadowOf(Looper.getMainLooper()).idle();

        WithdrawRecordActivity activity = open();
        RecyclerView records = activity.findViewById(R.id.withdraw_record_rv);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(1, records.getAdapter().getItemCount());
        // The one row shows the withdrawn balance exactly as it was given.
        assertEquals("0.3", ((TextView) records.getChildAt(0).findViewById(R.id.item_withdraw_price_tv)).getText().toString());
    }

    @Test
    public void showsTheEmptyLayoutWithoutWithdrawals() {
        WithdrawRecordActivity activity = open();
        // With no withdrawal made in this test, the empty layout shows and the adapter holds no
        // rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.withdraw_record_rv)).getAdapter().getItemCount());
    }
}
