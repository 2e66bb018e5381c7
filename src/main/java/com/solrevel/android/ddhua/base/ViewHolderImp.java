/*
 * Row holder base for BaseRecyclerAdapter: it inflates the subclass's layout without attaching it
 * to the parent and keeps the view for initView and onBind.
 */
package com.solrevel.android.ddhua.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getItemLayoutId() into the parent's context and keeps the view and context.
 */
public abstract class ViewHolderImp<T> implements IViewHolder<T> {

    private View mItemView;
    private Context mContext;

    protected abstract int getItemLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        mContext = parent.getContext();
        mItemView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
        return mItemView;
    }

    /**
     * Null until createItemView has run; the adapter calls initView only after it.
     */
    protected View getItemView() {
        return mItemView;
    }

    protected Context getContext() {
        return mContext;
    }
}
