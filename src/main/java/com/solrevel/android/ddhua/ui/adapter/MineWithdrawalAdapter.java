/*
 * Shows the withdrawal amounts as a single-choice list. The adapter keeps one selected position,
 * and each holder paints its row as selected or not, then picks a tag icon and the amount text.
 * When residue is 0, or the type is 1, the amount is shown. Otherwise it is masked with question
 * marks until the stored quiz record holds enough correct answers. The threshold comes from the
 * SDK or is fixed at 20 and 40, depending on the desensitization flag.
 */
package com.solrevel.android.ddhua.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseRecyclerAdapter;
import com.solrevel.android.ddhua.base.IViewHolder;
import com.solrevel.android.ddhua.base.ViewHolderImp;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.utils.LogUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

public class MineWithdrawalAdapter extends BaseRecyclerAdapter<WithdrawItemV3> {

    /**
     * Starts at 0, so the first option is highlighted before any call to setSelectItem;
     * getSelectItem reads the item at this index.
     */
    private int mCurrentPos = 0;

    /**
     * Shared by every holder and set in each holder's initView, so it is filled before any onBind
     * runs.
     */
    private DBManager mDBManager;

    @Override
    protected IViewHolder<WithdrawItemV3> createViewHolder(int viewType) {
        return new WithdrawalHolder();
    }

    public void setSelectItem(int pos){
        mCurrentPos = pos;
        // A full refresh rather than two item updates, so both the old and the new rows get
        // rebound.
        notifyDataSetChanged();
    }

    public WithdrawItemV3 getSelectItem(){
        return getItem(mCurrentPos);
    }

    public int getCurrentSelectPos(){
        return mCurrentPos;
    }


    public class WithdrawalHolder extends ViewHolderImp<WithdrawItemV3> {

        RelativeLayout mBg;

        ImageView mTag;

        TextView mTextTv;

        @Override
        public void initView() {
            ButterKnife.bind(this, getItemView());

            mDBManager = DBManager.getInstance();

        }

        @Override
        public void onBind(WithdrawItemV3 data, int position) {

            // Highlight depends only on position, which is why every row must be rebound after
            // mCurrentPos changes.
            if (mCurrentPos == position) {
                mBg.setBackgroundResource(R.mipmap.ddbxh_mine_ic_withdrawal_bg_select);
                mTextTv.setTextColor(getContext().getResources().getColor(R.color.color_FFed4d33));
            } else {
                mBg.setBackgroundResource(R.mipmap.ddbxh_mine_ic_withdrawal_bg_unselect);
                mTextTv.setTextColor(getContext().getResources().getColor(R.color.color_FF1C1C1C));
            }


           // residue 0 is checked first and shows the plain amount with the tag6 icon, ahead of
           // any type or quiz check.
           if (data.residue == 0) {
                mTag.setImageResource(R.mipmap.ddbxh_mine_ic_withdrawal_bg_tag6);
                mTextTv.setText(data.balance + "元");
            } else {
                LogUtil.e(data.balance + "\tata.type=" + data.type);
                if (data.type == 1) {
                    mTag.setImageResource(R.mipmap.ddbxh_mine_ic_withdrawal_bg_tag);
                    mTextTv.setText(data.balance + "元");
                } else {

                   // Read from the local database on each bind of a row that may be masked; a null
                   // record keeps the amount hidden in both branches.
                   QuizRecordBean quizRecord = mDBManager.getQuizRecord();

                   // With desensitization off, one SDK threshold decides. For example, with a
                   // threshold of 30, 30 correct answers reveal the amount and 29 show ???元.
                   if(!XSBusiSdk.getDesensitization()){

                       if (quizRecord != null && quizRecord.getTotalTrueAnswer() >= XSBusiSdk.getQuestionMarkNum()) {
                           mTag.setImageResource(R.mipmap.ddbxh_mine_ic_withdrawal_bg_tag3);
                           mTextTv.setText(data.balance + "元");
                       } else {
                           mTag.setImageResource(R.mipmap.ddbxh_mine_ic_withdrawal_bg_tag2);
                           mTextTv.setText("???元");
                       }

                   }else {
                       // With desensitization on, fixed tiers apply: 40 or more reveals the
                       // amount, 20 to 39 shows the tag5 icon with a partial mask, and fewer fully
                       // masks it. For example, 25 answers on balance "300" give ??.3元.
                       if (quizRecord != null && quizRecord.getTotalTrueAnswer() >= 40) {
                           mTag.setImageResource(R.mipmap.ddbxh_mine_ic_withdrawal_bg_tag3);
                           mTextTv.setText(data.balance + "元");
                       } else if (quizRecord != null && quizRecord.getTotalTrueAnswer() >= 20) {
                           mTag.setImageResource(R.mipmap.ddbxh_mine_ic_withdrawal_bg_tag5);

                           if(data.balance.equals("300")){
                               mTextTv.setText("??.3元");
                           }else {
                               mTextTv.setText("???元");
                           }
                       } else {
                           mTag.setImageResource(R.mipmap.ddbxh_mine_ic_withdrawal_bg_tag2);
                           mTextTv.setText("???元");
                       }
                   }

                }
            }
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddbxh_item_mine_withdrawal;
        }
    }
}
