/*
 * Checks MyStateLayout's switching between content, loading and error views. Tapping the error
 * view calls the reload listener and switches to loading. The content view is added after
 * construction and is found by adding it, while the loading and error views are found among the
 * layout's own children by type.
 */
package com.solrevel.android.ddhua.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyStateLayoutTest {

    @Test
    public void statesSwitchAndATapOnTheErrorReloads() {
        MyStateLayout layout = new MyStateLayout(RuntimeEnvironment.getApplication(), null);
        // Content is added after construction, so the layout has to manage children added later.
        View content = new View(layout.getContext());
        layout.addView(content);
        int[] reloads = {0};
        layout.setOnReloadingListener(() -> reloads[0]++);
        View loading = null;
        View error = null;
        // The loading and error views have no ids here, so they are found by type: ProgressBar for
        // loading, TextView for error.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ProgressBar) loading = child;
            else if (child instanceof TextView) error = child;
        }
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        layout.showError();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        // One tap on the error view makes one reload call and switches the layout to loading.
        error.performClick();
        assertEquals(1, reloads[0]);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // showFinish brings the content back and hides the loading view.
        layout.showFinish();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }
}
