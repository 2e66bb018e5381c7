/*
 * Renders the withdrawal history. Each record becomes a row with a title chosen from its amount,
 * the amount, date and info text as given, and a background and text color chosen from its status.
 * Each holder binds its views through ButterKnife in initView, and onBind then fills them.
 */
package com.solrevel.android.ddhua.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseRecyclerAdapter;
import com.solrevel.android.ddhua.base.IViewHolder;
import com.solrevel.android.ddhua.base.ViewHolderImp;
import com.valrera.android.xsbusi.module.WithdrawRecord;

public class WithdrawRecordAdapter extends BaseRecyclerAdapter<WithdrawRecord> {
    @Override
    protected IViewHolder<WithdrawRecord> createViewHolder(int viewType) {
        return new WithdrawRecordHolder();
    }


    public class WithdrawRecordHolder extends ViewHolderImp<WithdrawRecord> {

        RelativeLayout mWithdrawBg;

        TextView mTitleTv;

        TextView mPriceTv;

        TextView mTips;

        TextView mTimeTv;


        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());
        }


        @Override
        public void onBind(WithdrawRecord data, int position) {
            //0.3的金额标题是“新手专享提现” 其他的是“常规提现”
            if (data.amount.equals("0.3")) {
                mTitleTv.setText("新手专享提现");
            } else {
                mTitleTv.setText("常规提现");
            }

            // amount, date and info are set as received, with no formatting or unit added.
            mPriceTv.setText(data.amount);
            mTimeTv.setText(data.date);
            mTips.setText(data.info);

            // Status 1 is the only green case. Status 2 and every other value share the red color
            // and differ only in background, so an unknown status such as 0 or 3 shows the waiting
            // background.
            if (data.status == 1) {//成功 
                mWithdrawBg.setBackgroundResource(R.mipmap.ddbxh_withdraw_img_success_bg);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5FC82A));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FF5FC82A));
            } else if (data.status == 2) {//失败
                mWithdrawBg.setBackgroundResource(R.mipmap.ddbxh_withdraw_img_fail_bg);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
            } else {
                mWithdrawBg.setBackgroundResource(R.mipmap.ddbxh_withdraw_img_wait_bg);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddbxh_item_withdraw_record_holder;
        }
    }

}
