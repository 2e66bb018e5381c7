package com.solrevel.android.ddhua.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a BaseRecyclerAdapter: makes its view, looks up its children once, then binds a
 * data item (pos is the data position, headers not counted).
 */
public interface IViewHolder<T> {
    View createItemView(ViewGroup parent);

    /**
     * Called once per holder, after createItemView and before any onBind.
     */
    void initView();

    void onBind(T data, int pos);
}
