/*
 * Shows a list of items in a RecyclerView with one layout for every row. The adapter owns a copy
 * of the items and inflates each row from the constructor's context, leaving the filling of a row
 * to the subclass's bindData with the item and its position.
 */
package com.solrevel.android.ddhua.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one layout, each bound by bindData.
 */
public abstract class BaseNewAdapter<T> extends RecyclerView.Adapter<BaseNewViewHolder> {

    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mData = new ArrayList<>();

    public BaseNewAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    protected abstract void bindData(BaseNewViewHolder holder, T item, int pos);

    /**
     * Replaces the rows with a copy of data.
     */
    public void setData(List<T> data) {
        // Clearing first means a null list leaves the adapter empty, and later changes to the
        // caller's list do not reach the rows.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseNewViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseNewViewHolder holder, int position) {
        bindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
