/*
 * Walks MainMinePresenter's withdraw flow against XSBusiSdk in three stages. Before
 * XSBusiSdk.wxBind, a click only asks the view to show sign-in. After the bind, the click reports
 * the SDK's refusal. After a red packet reward is credited, the click reports a successful 0.3
 * withdrawal. The stub view records each result and withdraw value and counts sign-in requests,
 * and the main looper is idled after each step so callbacks reach the view.
 */
package com.solrevel.android.ddhua.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrevel.android.ddhua.presenter.contract.MainMineContract;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMinePresenterTest {

    /**
     * Filled in the order OnWithdrawResult is called, so index 0 is the first attempt that got an
     * answer from the SDK.
     */
    private final List<WithdrawResult> results = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private int logins;

    private final MainMineContract.View view = new MainMineContract.View() {
        @Override
        public void OnWithdrawResult(WithdrawResult result, boolean isLuckDraw, String withdrawValue) {
            // This flow is the plain withdrawal, never the lucky draw one.
            assertFalse(isLuckDraw);
            results.add(result);
            values.add(withdrawValue);
        }

        @Override
        public void OnShowLogin() {
            logins++;
        }

        @Override
        public void showError() {
        }

        @Override
        public void complete() {
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawalAsksForSignInThenAnswersTheSdkOutcome() {
        MainMinePresenter presenter = new MainMinePresenter();
        presenter.attachView(view);
        WithdrawItemV3 item = new WithdrawItemV3();
        item.balance = "0.3";

        // Before any bind, the click only asks for sign-in: logins goes to 1 and no result
        // arrives.
        presenter.ClickWithdrawBtn(item);
        idle();
        assertEquals(1, logins);
        assertEquals(0, results.size());

        // Both callbacks are empty; the test only needs the bind to have happened, and the next
        // click shows it did.
        XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
            }

            @Override
            public void onWxBindError(String msg) {
            }
        });
        idle();
        presenter.ClickWithdrawBtn(item);
        idle();
        // A non-zero code and the insufficient-balance message: the bound account holds less than
        // the 0.3 requested.
        assertNotEquals(0, results.get(0).code);
        assertEquals("账户余额不足", results.get(0).msg);

        // A right answer's red packet (0.3 for the first) makes the balance enough.
        XSBusiSdk.getWinReward(1, 1, configResult ->
                XSBusiSdk.getRedPacketReward(configResult.config.configId, false, rewardResult -> { }));
        // Lets the nested reward callbacks finish before the next click.
        idle();
        presenter.ClickWithdrawBtn(item);
        idle();
        assertEquals(0, results.get(1).code);
        assertEquals("0.3", values.get(1));
        // The credited amount is withdrawn in full, leaving 0 within float tolerance.
        assertEquals(0f, Float.parseFloat(XSBusiSdk.getUserAmount()), 0.001f);
        // Sign-in was requested only once, before the bind.
        assertEquals(1, logins);
    }
}
