package com.solrevel.android.ddhua.base;

/**
 * Holds the attached view. mView is null before attachView and after detachView, so callers
 * check it before use.
 */
public class BasePresenter<V extends BaseContract.BaseView> implements BaseContract.BasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Calls made after this see null, so late results must be dropped.
        mView = null;
    }
}
