/*
 * Binds a list of strings to labels with single selection. Tapping a row stores its position,
 * sends the adapter's type and that position to the listener, and rebinds every row so only the
 * tapped one is styled as chosen. Until the first tap, no row gets selection styling and the
 * layout's own look stays.
 */
package com.solrevel.android.ddhua.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseNewAdapter;
import com.solrevel.android.ddhua.base.BaseNewViewHolder;

public class NewUserInfoAdapter extends BaseNewAdapter<String> {

    private OnItemClickListener listener;
    private int type;
    /**
     * -1 means nothing picked yet, and while it holds bindData skips all color and background
     * changes.
     */
    private int selectedPos = -1;

    public NewUserInfoAdapter(Context context, int layoutId, int type) {
        super(context, layoutId);
        this.type = type;
    }

    @Override
    protected void bindData(BaseNewViewHolder holder, String item, int pos) {
        // The click uses the pos captured at bind time; the full refresh that follows rebinds
        // rows, so handlers and colors track the new selection.
        holder.itemView.setOnClickListener(view -> {
            selectedPos = pos;
            if (listener != null) {
                listener.requestSelect(type, pos);
            }
            notifyDataSetChanged();
        });
        TextView textView = holder.getTextView(R.id.tv_name);
        textView.setText(item);
        if (selectedPos != -1) {
            if (selectedPos == pos) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(R.drawable.ddbxh_shape_new_user_info_2);
            } else {
                // Once any item is chosen, every other row is reset here, so a recycled view
                // cannot keep the selected style.
                textView.setTextColor(Color.parseColor("#559869"));
                textView.setBackgroundResource(R.drawable.ddbxh_shape_new_user_info_1);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void requestSelect(int type, int pos);
    }
}
