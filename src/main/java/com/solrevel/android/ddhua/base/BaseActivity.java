package com.solrevel.android.ddhua.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Sets the content, binds the views (the *_ViewBinding classes look them up in the decor view),
 * then runs initData, initWidget, initClick and processLogic in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;
    private CompositeDisposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binds after setContentView, so the bound views exist when initData runs.
        mUnbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
        processLogic();
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    /**
     * Kept until the activity is destroyed, then disposed.
     */
    protected void addDisposable(Disposable disposable) {
        // Made on first use, so an activity that never adds one has nothing to dispose.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // A disposable added after this point is disposed at once by the disposed composite.
            mDisposable.dispose();
        }
        // Runs after super.onDestroy; the bound view fields are null afterwards.
        mUnbinder.unbind();
    }
}
