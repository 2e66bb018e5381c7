/*
 * Spins LuckyPlateView on an eight-slot wheel and advances Robolectric's main looper by six
 * seconds after each spin, so the rotation can end and report. The stop listener receives the slot
 * index each spin ended on. removeAnimationListener, called after a spin has started, keeps that
 * spin's stop from being reported.
 */
package com.solrevel.android.ddhua.widget.turntableview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckyPlateViewTest {

    @Test
    public void wheelStopsOnTheAskedSlotAndASilencedSpinReportsNothing() {
        LuckyPlateView wheel = new LuckyPlateView(RuntimeEnvironment.getApplication(), null);
        wheel.setItemTextStrList(Arrays.asList("现金奖励", "现金奖励", "提现资格", "提现资格",
                "提现资格", "提现资格", "现金奖励", "现金奖励"));
        List<Integer> stops = new ArrayList<>();
        wheel.setOnRotatingStopListener(stops::add);

        wheel.startRotating(6);
        // idleFor runs every main-looper task and animation frame due within six seconds, which
        // lets the spin end and its listener fire before the next startRotating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The second spin starts where the first one stopped.
        wheel.startRotating(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        wheel.startRotating(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList(6, 1, 4), stops);

        wheel.startRotating(5);
        // Removed after startRotating(5) has begun; the list stays at three entries, so the stop
        // on slot 5 is never reported.
        wheel.removeAnimationListener();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(3, stops.size());
    }
}
