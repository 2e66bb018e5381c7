/*
 * Tests QAService.getQAData. The first call delivers a non-empty category list only after the main
 * looper runs; a second call answers at once, and the service then reports that it is not expired.
 * A service whose request action is replaced with an unknown one answers null once and stays
 * expired.
 */
package com.valrera.android.xsbusi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrera.android.xsbusi.module.QABean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QAServiceTest {

    @Test
    public void faqReachesTheCallbackAfterThePostThenAtOnce() {
        List<List<QABean.Category>> answers = new ArrayList<>();
        QAService service = new QAService();
        service.getQAData(answers::add);
        // Still empty here: the answer is posted to the main looper, not delivered inside the
        // call.
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answers.get(0).isEmpty());

        service.getQAData(answers::add);
        // No idle before this check, so the second answer arrived synchronously.
        assertEquals(2, answers.size());
        assertFalse(service.isExpired());
    }

    @Test
    public void failOverAnswersNullAndStaysExpired() {
        List<List<QABean.Category>> answers = new ArrayList<>();
        QAService service = new QAService() {
            @Override
            protected String getRequestAction() {
                // An action the request does not recognise makes the fetch fail.
                return "dfdr/unknown";
            }
        };
        service.getQAData(answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertTrue(service.isExpired());
    }
}
