package com.solrevel.android.ddhua.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.AnswerBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpellLayoutViewTest {

    private final SpellLayoutView view = new SpellLayoutView(RuntimeEnvironment.getApplication(), null);
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void freshGlide() {
        // Glide is a process-wide singleton: bitmaps pooled by earlier tests must not size these pieces.
        Glide.tearDown();
    }

    private void layout() {
        // A fixed exact size keeps the frame centre, and so the drop points, the same on every
        // run.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(340, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 340);
    }

    /**
     * Drags a piece and lets go at the middle of the frame, shifted by dx.
     */
    private void drop(int pieceId, int dx) {
        View piece = view.findViewById(pieceId);
        View frame = view.findViewById(R.id.imv_bg);
        float x = (frame.getLeft() + frame.getRight()) / 2f + dx;
        float y = (frame.getTop() + frame.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lays out after each event so the drag's move is in place before the next event.
        layout();
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        layout();
    }

    private void ask(int rangeFrom, int rangeTo, int count) throws InterruptedException {
        AnswerBean bean = new AnswerBean();
        bean.setAnswerText("树");
        bean.setAnswerPosition(3);
        List<AnswerBean.SpellBean> spell = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AnswerBean.SpellBean piece = new AnswerBean.SpellBean();
            // Existing drawables, so Glide has real images to decode.
            piece.setImage("ddbxh_user_img_default_head" + (i + 1));
            // All pieces share one horizontal range, and -5..5 vertically accepts drops at the
            // same height.
            piece.setLeftX(rangeFrom);
            piece.setRightX(rangeTo);
            piece.setTopY(-5);
            piece.setBottomY(5);
            spell.add(piece);
        }
        bean.setSpell(spell);
        ImageView[] pieces = {view.findViewById(R.id.imv_spell1), view.findViewById(R.id.imv_spell2),
                view.findViewById(R.id.imv_spell3)};
        // Cleared so the wait below waits for this call's images, not those of the previous
        // question.
        for (ImageView piece : pieces) {
            piece.setImageDrawable(null);
        }
        view.setAnswerData(bean, count, 3);
        // Glide decodes the pieces off the main thread and hands them over through the main looper.
        // The wait is in real time: SystemClock.sleep only moves Robolectric's clock.
        for (int i = 0; i < 1000 && (pieces[0].getDrawable() == null || pieces[1].getDrawable() == null
                || pieces[2].getDrawable() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout();
    }

    @Test
    public void threeDroppedPiecesAreCheckedAgainstTheQuestionsRanges() throws InterruptedException {
        view.setAnswerResultCallback(new SpellLayoutView.AnswerResultCallback() {
            @Override
            public void answerResult(boolean result) {
                results.add(result);
            }

            @Override
            public void startTipAnimator() {
            }
        });
        // Pieces 2 and 3 dropped 20 px right of piece 1: inside 10..30.
        ask(10, 30, 1);
        drop(R.id.imv_spell1, 0);
        drop(R.id.imv_spell2, 20);
        // No result is reported until all three pieces are placed.
        assertEquals(0, results.size());
        drop(R.id.imv_spell3, 20);
        assertEquals(Arrays.asList(true), results);

        // Outside 40..60: wrong twice, then the third complete attempt passes.
        results.clear();
        ask(40, 60, 1);
        drop(R.id.imv_spell1, 0);
        drop(R.id.imv_spell2, 20);
        drop(R.id.imv_spell3, 20);
        // Dropping the third piece again counts as another complete attempt.
        drop(R.id.imv_spell3, 20);
        drop(R.id.imv_spell3, 20);
        assertEquals(Arrays.asList(false, false, true), results);

        // Past the tip limit the character stays hidden, also when a piece misses the frame.
        ask(10, 30, 4);
        // 1000 px to the right falls outside the frame.
        drop(R.id.imv_spell1, 1000);
        assertEquals(View.GONE, view.findViewById(R.id.tv_tip_text).getVisibility());
    }
}
