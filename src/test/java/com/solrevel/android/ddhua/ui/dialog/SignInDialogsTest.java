/*
 * Robolectric tests for the sign-in dialogs. They show that login binds the WeChat account only
 * when the agreement box is checked. They also show that the account dialog offers a login while
 * nothing is bound, and shows the bound name afterwards. The test listener opens the policy dialog
 * the same way a host would. Binding state is read back through XSBusiSdk and XSSdk after the
 * looper runs the bind.
 */
package com.solrevel.android.ddhua.ui.dialog;

import static com.solrevel.android.ddhua.ui.dialog.DialogTestSupport.idle;
import static com.solrevel.android.ddhua.ui.dialog.DialogTestSupport.tap;
import static com.solrevel.android.ddhua.ui.dialog.DialogTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.solrevel.android.ddhua.R;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInDialogsTest {

    private Activity mActivity;

    @Before
    public void setUp() throws Exception {
        DialogTestSupport.clearLastClick();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loginBindsOnlyWithTheAgreementChecked() {
        // As MainMineFragment.getLoginDialog: an unchecked box leads to the consent dialog.
        List<String> calls = new ArrayList<>();
        LoginPolicyDialog policy = new LoginPolicyDialog(mActivity);
        LoginDialog login = new LoginDialog(mActivity);
        login.setOnListener(new LoginDialog.OnListener() {
            @Override
            public void OnSuccess() {
                calls.add("success");
            }

            @Override
            public void OnShowPolicy() {
                calls.add("policy");
                policy.show();
            }
        });
        login.setOwnerActivity(mActivity);
        login.show();
        idle();
        // With the box unchecked, the login button closes the login dialog and asks the host to
        // show the policy dialog.
        tap(login, R.id.login_btn);
        assertFalse(login.isShowing());
        assertTrue(policy.isShowing());
        // Refusing closes the policy dialog, and no account gets bound.
        tap(policy, R.id.login_unagree);
        assertFalse(policy.isShowing());
        assertFalse(XSBusiSdk.isWXBind());

        login.show();
        idle();
        ((CheckBox) login.findViewById(R.id.login_confirm_cb)).setChecked(true);
        tap(login, R.id.login_btn);
        // The bind finishes through the looper, so the looper is run before checking isWXBind and
        // the toast.
        idle();
        assertTrue(XSBusiSdk.isWXBind());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // OnSuccess fires once, and only for the checked attempt.
        assertEquals("[policy, success]", calls.toString());
        assertFalse(login.isShowing());
    }

    @Test
    public void accountConfirmBindsWhenNoAccountIsBoundThenShowsTheBoundOne() throws Exception {
        // The test starts with no account bound, so the dialog shows the app name in place of a
        // user name.
        AccountConfirmDialog unbound = new AccountConfirmDialog(mActivity);
        unbound.show();
        idle();
        assertEquals("未检测到提现账号", text(unbound, R.id.account_title_tv));
        assertEquals(mActivity.getString(R.string.app_name_release), text(unbound, R.id.account_user_name_tv));
        assertEquals("微信登陆", text(unbound, R.id.account_confirm_btn));
        // The confirm button logs in, then closes the dialog.
        tap(unbound, R.id.account_confirm_btn);
        idle();
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertFalse(unbound.isShowing());

        // A new dialog is built because the bound state is read when the dialog is set up.
        AccountConfirmDialog bound = new AccountConfirmDialog(mActivity);
        bound.show();
        idle();
        assertEquals("当前提现微信号为", text(bound, R.id.account_title_tv));
        // The name shown is the "wx_uname" field of the SDK's user-info JSON.
        assertEquals(new JSONObject(XSSdk.getUserInfo()).getString("wx_uname"), text(bound, R.id.account_user_name_tv));
        assertEquals("确认提现账号", text(bound, R.id.account_confirm_btn));
    }
}
