package com.solrevel.android.ddhua.base;

import android.os.Bundle;

/**
 * Makes and attaches the presenter before the activity's lifecycle steps run, and detaches it on
 * destroy.
 */
public abstract class BaseMVPActivity<T extends BaseContract.BasePresenter> extends BaseActivity {

    protected T mPresenter;

    protected abstract T bindPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, so initData through processLogic can already use mPresenter.
        mPresenter = bindPresenter();
        // Unchecked because T is bound by the raw BasePresenter type.
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
