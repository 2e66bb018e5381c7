/*
 * Drives a BaseRecyclerAdapter that has one header inside a real RecyclerView, laid out at a fixed
 * size, and refreshes it twice with the same items. TextAdapter binds each row to
 * "position:value", where the position counts items only and leaves out the header. A counter in
 * the header's bind method shows the header is bound again on each refresh. Afterwards the
 * caller's list is cleared, and a click on the second item row must report item position 1.
 */
package com.solrevel.android.ddhua.base;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /**
     * Minimal subclass with one view type: each row is a bare TextView whose text records the
     * position and the data that onBind received.
     */
    private static class TextAdapter extends BaseRecyclerAdapter<String> {
        @Override
        protected IViewHolder<String> createViewHolder(int viewType) {
            return new IViewHolder<String>() {
                TextView view;

                @Override
                public View createItemView(ViewGroup parent) {
                    // The holder keeps the view it creates so that onBind, called later, can set
                    // its text.
                    view = new TextView(parent.getContext());
                    return view;
                }

                @Override
                public void initView() {
                }

                @Override
                public void onBind(String data, int pos) {
                    view.setText(pos + ":" + data);
                }
            };
        }
    }

    /**
     * Exact 480x800 measure and layout make the RecyclerView create and bind its children even
     * though it has no window.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    @Test
    public void everyRefreshShowsTheHeaderAndEachItemOnce() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        TextAdapter adapter = new TextAdapter();
        rv.setAdapter(adapter);
        // A one-element array, so the anonymous header class can increment a counter owned by the
        // enclosing method.
        int[] headerBinds = {0};
        adapter.addHeaderView(new BaseRecyclerAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return new TextView(parent.getContext());
            }

            @Override
            public void onBindView(View headerView) {
                headerBinds[0]++;
                ((TextView) headerView).setText("header" + headerBinds[0]);
            }
        });
        List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, pos) -> clicked.add(pos));

        for (int refresh = 1; refresh <= 2; refresh++) {
            // The same two items are added each round, yet the count stays at 3 (header plus two):
            // a second addItems call replaces the items rather than appending them.
            adapter.addItems(items);
            layout(rv);
            assertEquals(3, adapter.getItemCount());
            assertEquals(3, rv.getChildCount());
            // The header's bind count must equal the round number, for example "header2" in round
            // two, so the header is rebound exactly once per refresh.
            assertEquals("header" + refresh, ((TextView) rv.getChildAt(0)).getText().toString());
            // Item rows start after the header: child 1 is bound with pos 0 and child 2 with pos
            // 1.
            assertEquals("0:a", ((TextView) rv.getChildAt(1)).getText().toString());
            assertEquals("1:b", ((TextView) rv.getChildAt(2)).getText().toString());
        }
        // The adapter keeps its own copy: the caller's list may be cleared and refilled.
        items.clear();
        // The item survives the clear because the adapter still holds "b" at item index 1.
        assertEquals("b", adapter.getItem(1));
        // Child 2 is the second item row; the listener receives item position 1, not the adapter
        // position 2.
        rv.getChildAt(2).performClick();
        assertEquals(Arrays.asList(1), clicked);
    }
}
