package com.solrevel.android.ddhua.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with header views on top. addItems replaces the data (callers pass the whole list on
 * every refresh), and every refresh binds the headers again. Positions handed to holders and to
 * the click listener are data positions: headers are not counted.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i has view type TYPE_HEADER + i; data rows have type 0.
     */
    private static final int TYPE_HEADER = 100000;

    private final List<T> mList = new ArrayList<>();
    private final List<ItemView> mHeaders = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    protected abstract IViewHolder<T> createViewHolder(int viewType);

    /**
     * Shows exactly the given items, in their order; the list is copied.
     */
    public void addItems(List<T> items) {
        mList.clear();
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public T getItem(int pos) {
        return mList.get(pos);
    }

    public void addHeaderView(ItemView header) {
        mHeaders.add(header);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 headers, positions 0 and 1 get types 100000 and 100001, and position 2
        // is data row 0 with type 0.
        return position < mHeaders.size() ? TYPE_HEADER + position : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            // One view type per header, so a header's holder is never reused for another header.
            // The empty subclass is needed because ViewHolder is abstract.
            return new RecyclerView.ViewHolder(mHeaders.get(viewType - TYPE_HEADER).onCreateView(parent)) {
            };
        }
        // Data rows always arrive here with viewType 0.
        IViewHolder<T> holder = createViewHolder(viewType);
        View view = holder.createItemView(parent);
        // Once per holder, right after its view exists and before any onBind.
        holder.initView();
        return new ItemHolder(view, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() >= TYPE_HEADER) {
            mHeaders.get(holder.getItemViewType() - TYPE_HEADER).onBindView(holder.itemView);
            return;
        }
        // Example: with 2 headers, adapter position 5 binds data item 3.
        int pos = position - mHeaders.size();
        ((ItemHolder) holder).mHolder.onBind(getItem(pos), pos);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, so a row moved since binding reports its current place.
            // NO_POSITION (-1) minus the headers is negative and is dropped by the check below.
            int clicked = holder.getAdapterPosition() - mHeaders.size();
            if (mClickListener != null && clicked >= 0) {
                mClickListener.onItemClick(v, clicked);
            }
        });
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        final IViewHolder<T> mHolder;

        ItemHolder(View itemView, IViewHolder<T> holder) {
            super(itemView);
            mHolder = holder;
        }
    }
}
