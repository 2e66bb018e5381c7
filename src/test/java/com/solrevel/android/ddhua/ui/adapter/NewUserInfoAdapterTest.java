/*
 * Checks NewUserInfoAdapter's single selection in a 3-column grid. A tap colours the tapped row
 * and restores the previous one, and the listener reports a type and a position. layout() measures
 * and lays out at a fixed size after each tap, since the RecyclerView has no window and rows are
 * only rebound then.
 */
package com.solrevel.android.ddhua.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewUserInfoAdapterTest {

    private final RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());

    private void layout() {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
    }

    private int textColour(int pos) {
        return ((TextView) rv.getChildAt(pos).findViewById(R.id.tv_name)).getCurrentTextColor();
    }

    @Test
    public void aTapSelectsOneRowAndReportsItsTypeAndPosition() {
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 3));
        // The test expects the listener's reported type to be 2, the number passed here.
        NewUserInfoAdapter adapter = new NewUserInfoAdapter(rv.getContext(), R.layout.ddbxh_item_new_user_info, 2);
        List<String> picks = new ArrayList<>();
        adapter.setOnItemClickListener((type, pos) -> picks.add(type + ":" + pos));
        rv.setAdapter(adapter);
        adapter.setData(Arrays.asList("18-25", "26-35", "36-45", "46-55", "55以上"));
        layout();

        rv.getChildAt(1).performClick();
        layout();
        // The selected row has white text and the others 0xFF559869. Tapping row 3 moves the white
        // text there and gives row 1 the other colour again.
        assertEquals(0xFFFFFFFF, textColour(1));
        assertEquals(0xFF559869, textColour(0));

        rv.getChildAt(3).performClick();
        layout();
        assertEquals(0xFF559869, textColour(1));
        assertEquals(0xFFFFFFFF, textColour(3));
        assertEquals(Arrays.asList("2:1", "2:3"), picks);
    }
}
