/*
 * Adapts the flat FAQ rows to one holder type. onBind switches between a category header and a
 * numbered question by the row's item type. The only state is the position of the open answer:
 * setOpenItem toggles it, and a full refresh rebinds every row so just that row shows its answer.
 */
package com.solrevel.android.ddhua.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseRecyclerAdapter;
import com.solrevel.android.ddhua.base.IViewHolder;
import com.solrevel.android.ddhua.base.ViewHolderImp;
import com.solrevel.android.ddhua.model.bean.CommonProblemBean;

/**
 * The FAQ list: a category header row, then that category's numbered questions. The answer of
 * one question at a time is shown, the one last tapped.
 */
public class CommonProblemAdapter extends BaseRecyclerAdapter<CommonProblemBean> {

    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_QUESTION = 1;

    /**
     * Holds the adapter position whose answer is shown, or -1 when none is.
     */
    private int mOpenPos = -1;

    @Override
    protected IViewHolder<CommonProblemBean> createViewHolder(int viewType) {
        // One holder serves both row types. onBind hides the text views the type does not use.
        return new ProblemHolder();
    }

    /**
     * Shows the answer at pos, or hides it when it is already shown.
     */
    public void setOpenItem(int pos) {
        // With 3 open, tapping 3 gives -1 and closes it, while tapping 5 gives 5 and opens that
        // one instead.
        mOpenPos = mOpenPos == pos ? -1 : pos;
        // A full refresh is needed so the row that was open rebinds and hides its answer.
        notifyDataSetChanged();
    }

    class ProblemHolder extends ViewHolderImp<CommonProblemBean> {

        private TextView mCategoryTv;
        private TextView mQuestionTv;
        private TextView mAnswerTv;

        @Override
        public void initView() {
            mCategoryTv = getItemView().findViewById(R.id.problem_category_tv);
            mQuestionTv = getItemView().findViewById(R.id.problem_question_tv);
            mAnswerTv = getItemView().findViewById(R.id.problem_answer_tv);
        }

        @Override
        public void onBind(CommonProblemBean data, int pos) {
            boolean isCategory = data.getItemType() == TYPE_CATEGORY;
            mCategoryTv.setVisibility(isCategory ? View.VISIBLE : View.GONE);
            mQuestionTv.setVisibility(isCategory ? View.GONE : View.VISIBLE);
            // A header never shows an answer, even if mOpenPos points at it.
            mAnswerTv.setVisibility(!isCategory && pos == mOpenPos ? View.VISIBLE : View.GONE);
            mCategoryTv.setText(data.getCategoryName());
            mQuestionTv.setText((data.getCategoryPos() + 1) + ". " + data.getQuestion());
            mAnswerTv.setText(data.getContent());
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddbxh_item_common_problem;
        }
    }
}
