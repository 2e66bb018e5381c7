/*
 * Drives WriteView and WriteLayoutView with synthetic one-line strokes and checks how each stroke
 * is classified and judged. WriteView reports a stroke type code to its listener. WriteLayoutView
 * reports true or false to its AnswerResultCallback for each stroke of the current question and
 * keeps a per-question stroke count.
 */
package com.solrevel.android.ddhua.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.AnswerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WriteLayoutViewTest {

    /**
     * Sends one straight stroke from (sx, sy) to (ex, ey): a down, a move at the midpoint 10 ms
     * later, then an up at 20 ms. All three share down time t, so they form one gesture.
     */
    private static void stroke(View view, float sx, float sy, float ex, float ey) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (sx + ex) / 2, (sy + ey) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, ex, ey, 0));
    }

    @Test
    public void strokeIsClassifiedIntoTheFourStrokeTypes() {
        WriteView writeView = new WriteView(RuntimeEnvironment.getApplication(), null);
        List<Integer> types = new ArrayList<>();
        writeView.setWriteListener(types::add);
        stroke(writeView, 10, 10, 200, 30);    // 横
        stroke(writeView, 10, 10, 30, 200);    // 竖
        stroke(writeView, 200, 10, 60, 150);   // 撇
        stroke(writeView, 10, 10, 150, 150);   // 捺
        stroke(writeView, 200, 200, 10, 10);   // up and to the left: judged too, as 捺
        // Codes run 1 to 4 in the order 横, 竖, 撇, 捺; the last stroke, drawn from (200, 200) back to
        // (10, 10), is also reported as 4.
        assertEquals(Arrays.asList(1, 2, 3, 4, 4), types);
    }

    @Test
    public void wrongStrokeReportsFalseRightOneTrueAndTheThirdAlwaysPasses() {
        WriteLayoutView layout = new WriteLayoutView(RuntimeEnvironment.getApplication(), null);
        List<Boolean> results = new ArrayList<>();
        layout.setAnswerResultCallback(new WriteLayoutView.AnswerResultCallback() {
            @Override
            public void answerResult(boolean result) {
                results.add(result);
            }

            @Override
            public void startTipAnimator() {
            }
        });
        AnswerBean bean = new AnswerBean();
        bean.setAnswerPosition(5);
        bean.setAnswerText("王");
        bean.setWriteType("2");
        // With this answer data, the test expects a 竖 to be judged right and a 横 to be judged
        // wrong.
        layout.setAnswerData(bean, 1, 5);
        View writeView = layout.findViewById(R.id.writeView);

        stroke(writeView, 10, 10, 200, 30);    // 横, wrong
        stroke(writeView, 10, 10, 30, 200);    // 竖, right
        // The third stroke is reported true even though it is the same 横 that failed first.
        stroke(writeView, 10, 10, 200, 30);    // 横 again: third stroke passes
        assertEquals(Arrays.asList(false, true, true), results);

        // A new question restarts the count.
        layout.setAnswerData(bean, 1, 6);
        stroke(writeView, 10, 10, 200, 30);
        assertEquals(false, results.get(3));
    }
}
