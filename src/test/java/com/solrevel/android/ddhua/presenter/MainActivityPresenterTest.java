/*
 * Attaches a stub view that records the notice text, sets a balance and asks the presenter for a
 * notice. The test then checks that the text reaches the view only once the main looper runs.
 */
package com.solrevel.android.ddhua.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;

import com.solrevel.android.ddhua.presenter.contract.MainActivityContract;
import com.solrevel.android.ddhua.utils.QuizValueUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPresenterTest {

    /**
     * Written by the stub's showNotifi and null until the presenter's work reaches the view.
     */
    private Spanned shown;

    @Test
    public void noticeTellsTheRightAnswersAndTheBalanceOnTheMainThread() {
        MainActivityPresenter presenter = new MainActivityPresenter();
        presenter.attachView(new MainActivityContract.View() {
            @Override
            public void showNotifi(Spanned text) {
                shown = text;
            }

            @Override
            public void updateChaiPkgNum(String cashNum) {
            }

            @Override
            public void showError() {
            }

            @Override
            public void complete() {
            }
        });
        QuizValueUtil.getInstance().setAccountBalance(12.5f);

        presenter.prepareNotifi(6);
        // The notice has not reached the view while prepareNotifi runs; it arrives only through
        // the looper.
        assertNull(shown);
        shadowOf(Looper.getMainLooper()).idle();
        // Both numbers come from the inputs: 6 from prepareNotifi and 12.5 from the balance set
        // above.
        assertEquals("恭喜您已答对 6 题，已赚 12.5 元，继续加油！", shown.toString());
    }
}
