package com.solrevel.android.ddhua.base;

/**
 * The base view and presenter that every presenter/contract extends: a contract's View extends
 * BaseView, its Presenter extends BasePresenter&lt;View&gt;.
 */
public interface BaseContract {

    interface BaseView {
        void showError();

        void complete();
    }

    /**
     * V is the contract's View; attachView receives the activity or fragment itself.
     */
    interface BasePresenter<V> {
        void attachView(V view);

        void detachView();
    }
}
