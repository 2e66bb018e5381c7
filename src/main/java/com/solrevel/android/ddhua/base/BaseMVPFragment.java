package com.solrevel.android.ddhua.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Makes and attaches the presenter in onCreate, before the view and initWidget, and detaches it
 * in onDestroy. mPresenter is null while the fragment is not created yet.
 */
public abstract class BaseMVPFragment<T extends BaseContract.BasePresenter> extends BaseFragment {

    protected T mPresenter;

    protected abstract T bindPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate comes before onCreateView and onViewCreated, so the presenter is ready for
        // initData. It stays attached while the view is made again.
        mPresenter = bindPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
