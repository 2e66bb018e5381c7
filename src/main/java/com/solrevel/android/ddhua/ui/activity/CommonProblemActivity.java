/*
 * Builds the FAQ screen from the SDK's question data. loadProblems flattens each category into a
 * header row followed by its question rows, and feeds the headers alone to the horizontal nav.
 * Both adapters then hold the same header objects, which is how a nav tap finds its row in the
 * list. The state layout shows loading, an error with a reload that calls loadProblems again, or
 * the finished list.
 */
package com.solrevel.android.ddhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseActivity;
import com.solrevel.android.ddhua.manager.MyLinearLayoutManager;
import com.solrevel.android.ddhua.model.bean.CommonProblemBean;
import com.solrevel.android.ddhua.ui.adapter.CommonProblemAdapter;
import com.solrevel.android.ddhua.ui.adapter.CommonProblemNavAdapter;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.ScreenUtil;
import com.solrevel.android.ddhua.utils.SystemBarUtil;
import com.solrevel.android.ddhua.widget.MyStateLayout;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.QABean;

import java.util.ArrayList;
import java.util.List;

/**
 * The FAQ: a bar of categories over the list of their questions, from the SDK's customer-service
 * config. Tapping a category scrolls to it; tapping a question shows its answer.
 */
public class CommonProblemActivity extends BaseActivity {

    RelativeLayout mSystemBar;
    ImageView mBackBtn;
    MyStateLayout mStateLayout;
    RecyclerView mNavRv; //分类
    RecyclerView mListRv; //问题
    LinearLayout mContactUsBtn;

    private CommonProblemNavAdapter mNavAdapter;
    private CommonProblemAdapter mListAdapter;
    /**
     * Holds the flat list of rows: each category's header, then that category's questions. The
     * header objects are also the nav items, so indexOf on a nav item gives its list position.
     */
    private final List<CommonProblemBean> mProblemList = new ArrayList<>();

    public static void intentTo(Context context) {
        Intent intent = new Intent(context, CommonProblemActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_activity_common_problem;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mNavAdapter = new CommonProblemNavAdapter();
        // The nav runs horizontally, one category per item.
        mNavRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mNavRv.setAdapter(mNavAdapter);
        mListAdapter = new CommonProblemAdapter();
        mListRv.setLayoutManager(new MyLinearLayoutManager(this));
        mListRv.setAdapter(mListAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A nav tap first moves the highlight, then puts that category's header at the top of the
        // list.
        mNavAdapter.setOnItemClickListener((view, pos) -> {
            mNavAdapter.setSelectItem(pos);
            // The nav items are the category rows of the list, so the list scrolls to that row.
            ((LinearLayoutManager) mListRv.getLayoutManager())
                    .scrollToPositionWithOffset(mProblemList.indexOf(mNavAdapter.getItem(pos)), 0);
        });
        // A row tap toggles that row's answer. Only one answer is open at a time.
        mListAdapter.setOnItemClickListener((view, pos) -> mListAdapter.setOpenItem(pos));
        // Reload from the error state runs the same load again.
        mStateLayout.setOnReloadingListener(this::loadProblems);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        loadProblems();
    }

    public void OnClick(View view) {
        // Taps that FastClickUtil reports as too close to the last one are dropped.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.problem_contact_us:
                // No contact channel is configured.
                break;
            default:
                break;
        }
    }

    /**
     * Shows loading, then builds both lists from the SDK answer. A null answer leads to the error
     * state.
     */
    private void loadProblems() {
        mStateLayout.showLoading();
        // The data comes back on the main thread; null when it could not be had.
        XSBusiSdk.getQAData(data -> {
            // The answer can arrive after the activity is finishing or destroyed. Its views are
            // left alone in that case.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (data == null) {
                mStateLayout.showError();
                return;
            }
            List<CommonProblemBean> navList = new ArrayList<>();
            // The shared list is cleared before it is filled, so a reload does not keep rows from
            // an earlier build.
            mProblemList.clear();
            for (QABean.Category category : data) {
                CommonProblemBean header = new CommonProblemBean();
                header.setItemType(CommonProblemAdapter.TYPE_CATEGORY);
                header.setCategoryName(category.categoryName);
                navList.add(header);
                mProblemList.add(header);
                // A category whose list is null still gets its header row, with no questions under
                // it.
                for (int i = 0; category.list != null && i < category.list.size(); i++) {
                    CommonProblemBean problem = new CommonProblemBean();
                    problem.setItemType(CommonProblemAdapter.TYPE_QUESTION);
                    problem.setCategoryName(category.categoryName);
                    // categoryPos is the index within the category. The adapter shows it plus one
                    // as the number, so the third question reads "3. ...".
                    problem.setCategoryPos(i);
                    problem.setQuestion(category.list.get(i).question);
                    problem.setContent(category.list.get(i).content);
                    mProblemList.add(problem);
                }
            }
            mNavAdapter.addItems(navList);
            mListAdapter.addItems(mProblemList);
            // The layout leaves the loading state only after both adapters have their items.
            mStateLayout.showFinish();
        });
    }
}
