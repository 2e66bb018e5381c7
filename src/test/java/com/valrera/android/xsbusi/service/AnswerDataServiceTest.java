/*
 * Checks that AnswerDataService.getAnswerData, with no network reachable in the test, ends without
 * storing a question set in UnityNative. The fetch runs on a thread named xsbusi-http and answers
 * through the main looper, so the test polls both until neither has work left.
 */
package com.valrera.android.xsbusi.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrera.android.sdk.utils.UnityNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnswerDataServiceTest {

    @Test
    public void withoutNetworkTheFetchGivesUpAndLeavesNoQuestionSet() throws InterruptedException {
        AnswerDataService.getAnswerData();
        boolean settled = false;
        // Polls up to 300 times at 50 ms, about 15 seconds, draining the main looper each round.
        // Settled needs the http thread gone and the looper idle at the same moment.
        for (int i = 0; i < 300 && !settled; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            settled = !fetching() && shadowOf(Looper.getMainLooper()).isIdle();
        }
        assertTrue(settled);
        assertNull(UnityNative.getAnswerJson());
    }

    /**
     * True while any live thread carries the name xsbusi-http.
     */
    private static boolean fetching() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("xsbusi-http")) {
                return true;
            }
        }
        return false;
    }
}
