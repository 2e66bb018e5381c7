package com.solrevel.android.ddhua.ui.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What the dialog tests share: the main looper, view texts, taps and red packets offered by the SDK.
 */
final class DialogTestSupport {

    private DialogTestSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * A tap as the user makes it, after FastClickUtil's 500 ms window. The clock starts again in
     * every test while FastClickUtil's last click stays, so each test starts with that cleared.
     */
    static void tap(Dialog dialog, int id) {
        // 600 ms passes FastClickUtil's 500 ms window.
        idleFor(600);
        dialog.findViewById(id).performClick();
        idle();
    }

    static void clearLastClick() throws Exception {
        Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        // With the clock near zero, 600 ms after -1000 is 1600 ms since the last click, which is
        // past the window.
        last.setLong(null, -1000);
    }

    /**
     * The red packet the SDK offers for a right answer, as MainQuizFragment asks for it.
     */
    static RedPacketRewardConfig offer(int totalTrue) {
        // A one-element array lets the callback store the config. It stays null if the callback
        // does not run during idle().
        RedPacketRewardConfig[] config = new RedPacketRewardConfig[1];
        XSBusiSdk.getWinReward(totalTrue, 0, result -> config[0] = result.config);
        idle();
        return config[0];
    }
}
