/*
 * Drives the quiz screen of MainActivity under Robolectric, one question type per test, and checks
 * the visible result. Each test launches the activity, answers with taps or simulated drags
 * through MainScreen helpers, and reads back views, dialogs or the saved quiz record. Expected
 * answers come from the question bank, where question n of the screen is entry n-1. Tests that
 * restart the activity check that the tips switch and the quiz progress survive.
 */
package com.solrevel.android.ddhua.ui;

import static com.solrevel.android.ddhua.ui.MainScreen.idle;
import static com.solrevel.android.ddhua.ui.MainScreen.launch;
import static com.solrevel.android.ddhua.ui.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.ui.activity.MainActivity;
import com.solrevel.android.ddhua.ui.dialog.AnswerTipDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgNewUserAnswerDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgNewUserDialog;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {

    /** Stroke directions by write type: 1 horizontal, 2 vertical, 3 left-falling, 4 right-falling. */
    private static final int[][] STROKES = {{200, 0}, {0, 200}, {-200, 200}, {200, 200}};

    /**
     * The same bank the screen asks from; bank.get(1) is the second question, the one a single
     * skip reaches.
     */
    private final List<AnswerBean> bank = MainScreen.bank();

    @Test
    public void twoChoiceRightMarksItAndStartsTheReward() {
        // Question 1 is a two-choice question whose right answer is the first choice.
        MainActivity a = launch().get();
        tap(a.findViewById(R.id.tv_answer_1));
        // The Robolectric shadow records which resource a drawable came from, so the right-answer
        // icon is checked by resource id rather than by pixels.
        assertEquals(R.mipmap.ddbxh_icon_answer_true, createdFrom(a.findViewById(R.id.imv_answer_button1)));
        assertRewardFlowStarted();
    }

    @Test
    public void twoChoiceWrongShowsTheErrorTipAndTheQuestionStays() {
        MainActivity a = launch().get();
        a.findViewById(R.id.tv_answer_2).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_error_tip).getVisibility());
        assertEquals(R.mipmap.ddbxh_icon_answer_error, createdFrom(a.findViewById(R.id.imv_answer_button2)));
        // After the error tip's delay the screen must still be on question 1 with the choices
        // enabled again, and no reward dialog may have opened.
        idle(1500);
        assertEquals("1", text(a, R.id.quiz_number_tv));
        assertTrue(a.findViewById(R.id.tv_answer_1).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PkgNewUserDialog);
    }

    @Test
    public void writeCountsAStrokeOfTheAskedTypeOnly() {
        MainActivity a = launch().get();
        // One skip lands on question 2, a write question.
        tap(a.findViewById(R.id.imv_next));
        View write = a.findViewById(R.id.view_write);
        assertEquals(View.VISIBLE, write.getVisibility());
        // The bank stores the write type as text, 1 to 4, matching the rows of STROKES.
        int asked = Integer.parseInt(bank.get(1).getWriteType());
        // asked % 4 picks the next type round, always a different one from the one asked: type 2
        // (vertical) gives STROKES[2], a left-falling stroke, and type 4 wraps to STROKES[0].
        stroke(write.findViewById(R.id.writeView), STROKES[asked % 4]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_error_tip).getVisibility());
        idle(1500);
        // The wrong stroke leaves the question at 2, so the next stroke is still counted against
        // it.
        assertEquals("2", text(a, R.id.quiz_number_tv));
        // STROKES[asked - 1] is the asked direction itself, e.g. {0, 200} for type 2.
        stroke(write.findViewById(R.id.writeView), STROKES[asked - 1]);
        idle(1000);
        assertRewardFlowStarted();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the bank's piece offsets are pixels of a phone screen
    public void spellCountsThePiecesDroppedInPlace() throws Exception {
        MainActivity a = launch().get();
        tap(a.findViewById(R.id.imv_next));
        tap(a.findViewById(R.id.imv_next));
        View spell = a.findViewById(R.id.view_spell);
        assertEquals(View.VISIBLE, spell.getVisibility());
        ImageView[] pieces = {spell.findViewById(R.id.imv_spell1), spell.findViewById(R.id.imv_spell2), spell.findViewById(R.id.imv_spell3)};
        // Glide loads the pieces' images off the main thread.
        for (int i = 0; i < 200 && (pieces[0].getDrawable() == null || pieces[1].getDrawable() == null
                || pieces[2].getDrawable() == null); i++) {
            Thread.sleep(50);
            idle(50);
        }
        idle(100); // and lays them out at their size
        // Piece i goes to the middle of its allowed offset from piece 1; the group is centred in the frame.
        List<AnswerBean.SpellBean> parts = bank.get(2).getSpell();
        int[] dx = new int[3], dy = new int[3];
        for (int i = 1; i < 3; i++) {
            // The bank gives each piece a range of allowed offsets from piece 1; its midpoint is
            // used. Piece 0 keeps dx[0] = dy[0] = 0, since it is the reference.
            dx[i] = (parts.get(i).getLeftX() + parts.get(i).getRightX()) / 2;
            dy[i] = (parts.get(i).getTopY() + parts.get(i).getBottomY()) / 2;
        }
        View frame = spell.findViewById(R.id.imv_bg);
        int[] at = new int[2];
        frame.getLocationInWindow(at);
        // Centres the span from the smallest to the largest offset, 0 included, on the frame. With
        // dx[1] = -40 and dx[2] = 100 the span is -40..100, its midpoint 30, so piece 1 sits 30 px
        // left of the centre and the group covers the centre ±70.
        int x = at[0] + frame.getWidth() / 2 - (Math.min(0, Math.min(dx[1], dx[2])) + Math.max(0, Math.max(dx[1], dx[2]))) / 2;
        int y = at[1] + frame.getHeight() / 2 - (Math.min(0, Math.min(dy[1], dy[2])) + Math.max(0, Math.max(dy[1], dy[2]))) / 2;
        for (int i = 0; i < 3; i++) {
            // All three points of the drag are the target, so each piece is dropped where its
            // offset puts it.
            MainScreen.drag(pieces[i], x + dx[i], y + dy[i], x + dx[i], y + dy[i], x + dx[i], y + dy[i]);
        }
        idle(1000);
        assertRewardFlowStarted();
    }

    @Test
    public void tipShowsTheCurrentQuestionEachTimeAndSkipShowsTheNext() {
        MainActivity a = launch().get();
        // Through the whole bank, its last question included.
        for (int q = 0; q < bank.size(); q++) {
            tap(a.findViewById(R.id.imv_tip));
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip instanceof AnswerTipDialog && tip.isShowing());
            // The dialog's text and pin lines must match entry q, the question on screen, not the
            // one after it.
            assertEquals(bank.get(q).getAnswerText(), ((TextView) tip.findViewById(R.id.tv_text)).getText().toString());
            assertEquals(bank.get(q).getAnswerTextPin(), ((TextView) tip.findViewById(R.id.tv_pin)).getText().toString());
            tip.dismiss();
            tap(a.findViewById(R.id.imv_next));
            // Question numbers start at 1, so after skipping entry q the screen shows q + 2.
            assertEquals(String.valueOf(q + 2), text(a, R.id.quiz_number_tv));
        }
    }

    @Test
    public void tipsSwitchIsKept() {
        ActivityController<MainActivity> c = launch();
        CheckBox tips = c.get().findViewById(R.id.quiz_tips_switch);
        // The switch starts checked; one click turns it off, and the restarted activity must read
        // that state back.
        assertTrue(tips.isChecked());
        tips.performClick();
        c = MainScreen.restart(c);
        assertFalse(((CheckBox) c.get().findViewById(R.id.quiz_tips_switch)).isChecked());
    }

    @Test
    public void progressIsSavedAfterEachAnswerAndResumedOnRestart() {
        ActivityController<MainActivity> c = launch();
        tap(c.get().findViewById(R.id.tv_answer_1));
        QuizRecordBean record = DBManager.getInstance().getQuizRecord();
        assertNotNull(record);
        // The saved progress already points to the next question, 2, and counts the one right
        // answer.
        assertEquals(2, record.getAnswerProgress());
        assertEquals(1, record.getTotalTrueAnswer());
        c = MainScreen.restart(c);
        assertEquals("2", text(c.get(), R.id.quiz_number_tv));
        assertEquals("1", text(c.get(), R.id.quiz_total_true_answer_tv));
    }

    private static void stroke(View writeView, int[] direction) {
        // Drags from (250, 100) through the halfway point to the full offset; {200, 200} gives
        // 250,100 → 350,200 → 450,300.
        MainScreen.drag(writeView, 250, 100, 250 + direction[0] / 2, 100 + direction[1] / 2, 250 + direction[0], 100 + direction[1]);
    }

    /** A right answer asks the SDK for its red packet; the first one opens a new-user dialog. */
    private static void assertRewardFlowStarted() {
        // The toast text is put into the failure message, so a wrong dialog class also shows what
        // the screen reported instead.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(),
                XSBusiSdk.isOptimizeImage() ? PkgNewUserAnswerDialog.class : PkgNewUserDialog.class, latest.getClass());
        assertTrue(latest.isShowing());
    }

    private static int createdFrom(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
