/*
 * Base for fragments: onCreateView inflates the layout, and onViewCreated binds it with
 * ButterKnife and then runs the subclass hooks. Subscriptions added through addDisposable live
 * only as long as the view. They are cleared with the view bindings in onDestroyView, so a
 * fragment kept on a back stack can build its view again and start over.
 */
package com.solrevel.android.ddhua.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrevel.android.ddhua.utils.ScreenUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Inflates getLayout(), binds the views, then runs initData, initWidget, initClick and
 * processLogic in that order. setUserVisibleHint may come before any of this.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    protected abstract int getLayout();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    /**
     * Kept while the view exists: processLogic subscribes again when the view is made again.
     */
    protected void addDisposable(Disposable disposable) {
        mDisposable.add(disposable);
    }

    /**
     * Screen width in px.
     */
    protected int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, not dispose: a disposed CompositeDisposable would dispose at once anything added
        // later, and processLogic adds again when the view is recreated.
        mDisposable.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so the bindings of a destroyed view are not unbound a second time.
            mUnbinder = null;
        }
    }
}
