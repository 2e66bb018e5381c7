/*
 * Feeds the ticker's rows: an avatar image and a line built by getText from a name. Users with an
 * empty name get a masked one derived from their position. Subclasses change only the line's
 * wording.
 */
package com.solrevel.android.ddhua.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the new-user dialog's ticker: an avatar and a line saying that user was just paid.
 * Users without a name get a masked one made from their row.
 */
public class UserVerticalScroollAdapter extends BaseAdapter {
    /**
     * setList replaces this list, and the getters read it.
     */
    private final List<UserBean> mList = new ArrayList<>();

    public void setList(List<UserBean> list) {
        mList.clear();
        // The list is replaced, not appended to. A null list throws in addAll.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Subclasses override this to change the sentence around the name.
     */
    protected String getText(String name) {
        return name + " 刚刚领取了新人红包";
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's position is its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in place, and only a missing one is inflated.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.ddbxh_item_user_scroll, parent, false);
        UserBean user = getItem(position);
        ((ImageView) view.findViewById(R.id.item_user_head)).setImageResource(user.getLocalimg());
        // Position 0 gives "用户1**0". Position 1 gives 1 + 37 % 9 = 2 and 7 % 10 = 7, so "用户2**7".
        String name = user.getUsername().isEmpty() ? "用户" + (1 + position * 37 % 9) + "**" + (position * 7 % 10) : user.getUsername();
        ((TextView) view.findViewById(R.id.item_user_text)).setText(getText(name));
        return view;
    }
}
