package com.solrevel.android.ddhua.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solrevel.android.ddhua.utils.LogUtil;

/**
 * A vertical LinearLayoutManager that survives RecyclerView's "Inconsistency detected" error,
 * which a data change racing a layout pass can raise.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        // Vertical and not reversed.
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("MyLinearLayoutManager", e.toString());
        }
    }
}
