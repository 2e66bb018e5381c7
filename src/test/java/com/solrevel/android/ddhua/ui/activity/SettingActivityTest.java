/*
 * Robolectric tests for the settings screen. Each test opens SettingActivity through its own
 * intentTo, then clicks rows and checks the views, toasts, clipboard and the activities started.
 * The before-step clears FastClickUtil's static last-click time, and every click goes through
 * click(), which first moves the main looper's clock on by a second. Together these keep the click
 * throttle from swallowing taps. Each click's answers run by idling the main looper before
 * anything is checked.
 */
package com.solrevel.android.ddhua.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.valrera.android.xsbusi.XSSdk;

import com.solrevel.android.ddhua.utils.FastClickUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * instrumentedPackages makes Robolectric instrument classes under com.umeng as well, as it does
 * the framework classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The clock starts again with each test, but FastClickUtil's last click stays from the one before. */
    @Before
    public void forgetTheLastClick() throws Exception {
        Field lastClick = FastClickUtil.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so the target is null. Half of Long.MIN_VALUE lies far in the past
        // yet leaves room: a current clock value minus it still fits in a long, which would not
        // hold for Long.MIN_VALUE itself.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
    }

    private SettingActivity open() {
        SettingActivity.intentTo(app);
        // intentTo starts the screen from the application, and the shadow keeps that intent.
        // Building the activity from it gives the activity the same extras, and setup() runs
        // create, start and resume so the views are ready.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Clicks after the click throttles have passed, then lets the answers run. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheGuestThenTheUserBoundThroughWeChat() throws Exception {
        SettingActivity activity = open();
        TextView name = activity.findViewById(R.id.setting_nickname_tv);
        View bindBtn = activity.findViewById(R.id.setting_login_btn);
        assertEquals("游客", name.getText().toString());
        assertEquals(View.VISIBLE, bindBtn.getVisibility());
        // Before any bind, the screen shows the guest name, offers the bind button and shows the
        // SDK's uid.
        assertEquals(XSSdk.getUid(), ((TextView) activity.findViewById(R.id.setting_userid_tv)).getText().toString());

        click(bindBtn);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bindBtn.getVisibility());
        // After the bind, the shown name is the wx_uname field of the SDK's user-info JSON.
        assertEquals(new JSONObject(XSSdk.getUserInfo()).getString("wx_uname"), name.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.setting_head_img_iv)).getDrawable());
        // The bound user is shown again when the screen is opened later.
        assertEquals(View.GONE, open().findViewById(R.id.setting_login_btn).getVisibility());
    }

    @Test
    public void copiesTheIdToTheClipboard() {
        click(open().findViewById(R.id.setting_userid_rl));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the uid as text.
        assertEquals(XSSdk.getUid(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensTheAgreementAndPrivacyPagesAndTheFaq() {
        SettingActivity activity = open();
        assertPage(activity, R.id.setting_user_agreement, "用户协议", "http://gameweb.example/diandianbixiahua/pservice.html");
        assertPage(activity, R.id.setting_privacy_policy, "隐私政策", "http://gameweb.example/diandianbixiahua/pprivacy.html");
        click(activity.findViewById(R.id.setting_feedback_btn));
        // getNextStartedActivity hands out the activity's started intents in order, so the two
        // intents started by the rows checked before must already have been taken by assertPage.
        assertEquals(CommonProblemActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertPage(SettingActivity activity, int rowId, String title, String url) {
        click(activity.findViewById(rowId));
        // The started intent is turned into a real BrowserActivity, so its title and WebView can
        // be checked as the user would see them.
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.browser_title_tv)).getText().toString());
        // The WebView's shadow records the URL last passed to it.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.browser_web_view)).getLastLoadedUrl());
    }
}
