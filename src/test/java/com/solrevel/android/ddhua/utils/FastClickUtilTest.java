/*
 * Checks FastClickUtil's 500 ms window against Robolectric's main-looper clock. A call counts as
 * fast when it comes less than 500 ms after the last accepted call. A rejected call does not
 * restart the window.
 */
package com.solrevel.android.ddhua.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FastClickUtilTest {

    /**
     * idleFor moves Robolectric's clock forward, which stands in for real time passing between
     * clicks.
     */
    private static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void clicksWithinTheWindowOfTheLastAcceptedClickAreDropped() {
        // A first wait of one full window means the first call is measured against a time at least
        // 500 ms old.
        waitMs(1000);
        assertFalse(FastClickUtil.isFastClick());
        waitMs(300);
        assertTrue(FastClickUtil.isFastClick());
        // The dropped click does not move the window: 500 ms after the accepted one counts again.
        waitMs(200);
        assertFalse(FastClickUtil.isFastClick());
        // 499 ms is just inside the window that restarted at the accepted click.
        waitMs(499);
        assertTrue(FastClickUtil.isFastClick());
    }
}
