/*
 * Starts MainActivity with MainScreen.launch and checks the first screen: title bar, balance,
 * three tabs, the first question and background music. It then taps each tab in turn and checks
 * which page the pager shows and whether the title bar is visible. The main looper is idled for a
 * fixed time after each tap so the page switch can run.
 */
package com.solrevel.android.ddhua.ui;

import static com.solrevel.android.ddhua.ui.MainScreen.idle;
import static com.solrevel.android.ddhua.ui.MainScreen.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithTitleBarBalanceTabsFirstQuestionAndMusic() throws Exception {
        MainActivity a = launch().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_bar).getVisibility());
        // The balance must be digits, a dot, exactly two decimals and the 元 sign, for example
        // "12.50元".
        assertTrue(((TextView) a.findViewById(R.id.quiz_total_price_tv)).getText().toString().matches("\\d+\\.\\d\\d元"));
        // The tab layout's first child holds the tab views; there must be three.
        assertEquals(3, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.main_tab)).getChildAt(0)).getChildCount());
        assertEquals(0, ((ViewPager) a.findViewById(R.id.main_vp)).getCurrentItem());
        assertEquals("1", ((TextView) a.findViewById(R.id.quiz_number_tv)).getText().toString());
        // The first answer button shows the first question of the asset bank that MainScreen.bank
        // reads.
        assertEquals(MainScreen.bank().get(0).getAnswer(), ((TextView) a.findViewById(R.id.tv_answer_1)).getText().toString());
        // The music starts on its own thread.
        for (int i = 0; i < 100 && !isPlaying(a); i++) {
            // Polls up to 100 times, 50 ms apart (about 5 s at most), before the final check.
            Thread.sleep(50);
        }
        assertTrue(isPlaying(a));
    }

    @Test
    public void tappingATabShowsItsPage() {
        MainActivity a = launch().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.main_tab)).getChildAt(0);
        ViewPager pager = a.findViewById(R.id.main_vp);
        tabs.getChildAt(1).performClick();
        // Half a second of main-looper time lets the click's page switch run.
        idle(500);
        assertEquals(1, pager.getCurrentItem());
        tabs.getChildAt(2).performClick();
        idle(500);
        assertEquals(2, pager.getCurrentItem());
        // The third tab hides the title bar; returning to the first tab shows it again.
        assertEquals(View.GONE, a.findViewById(R.id.title_bar).getVisibility());
        // UMeng's start toasts an error when its asms library is missing.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Back to the first tab, which must restore both the page and the title bar.
        tabs.getChildAt(0).performClick();
        idle(500);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_bar).getVisibility());
    }

    private static boolean isPlaying(MainActivity a) {
        // Reads the activity's private mediaPlayer field by reflection; it is null until the
        // player is created.
        MediaPlayer player = ReflectionHelpers.getField(a, "mediaPlayer");
        return player != null && player.isPlaying();
    }
}
