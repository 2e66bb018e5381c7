package com.solrevel.android.ddhua.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of a BaseNewAdapter row; children are looked up by id.
 */
public class BaseNewViewHolder extends RecyclerView.ViewHolder {

    public BaseNewViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView(int id) {
        // Searched on every call, not cached; null when the row has no view with that id.
        return itemView.findViewById(id);
    }
}
