/*
 * Lists the category names for the FAQ nav bar. The one at mCurrentPos is drawn in the accent
 * colour, and setSelectItem moves it and rebinds every item.
 */
package com.solrevel.android.ddhua.ui.adapter;

import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseRecyclerAdapter;
import com.solrevel.android.ddhua.base.IViewHolder;
import com.solrevel.android.ddhua.base.ViewHolderImp;
import com.solrevel.android.ddhua.model.bean.CommonProblemBean;

/**
 * The FAQ's category bar: one name per category, the selected one in the accent colour.
 */
public class CommonProblemNavAdapter extends BaseRecyclerAdapter<CommonProblemBean> {

    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int mCurrentPos = 0;

    @Override
    protected IViewHolder<CommonProblemBean> createViewHolder(int viewType) {
        return new NavHolder();
    }

    public void setSelectItem(int pos) {
        mCurrentPos = pos;
        // A full rebind is needed so the previous item goes back to the plain text colour.
        notifyDataSetChanged();
    }

    class NavHolder extends ViewHolderImp<CommonProblemBean> {

        private TextView mNameTv;

        @Override
        public void initView() {
            mNameTv = getItemView().findViewById(R.id.problem_nav_tv);
        }

        @Override
        public void onBind(CommonProblemBean data, int pos) {
            mNameTv.setText(data.getCategoryName());
            mNameTv.setTextColor(getContext().getResources().getColor(
                    pos == mCurrentPos ? R.color.screens_accent : R.color.screens_text));
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddbxh_item_problem_nav;
        }
    }
}
