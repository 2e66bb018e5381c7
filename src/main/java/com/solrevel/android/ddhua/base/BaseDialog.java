package com.solrevel.android.ddhua.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Dialogs are kept by their hosts and shown again after new setter calls, so the steps run in
 * two parts. Once, when the first show() creates the dialog: the content view, the bindings and
 * initData. On every show() (onStart): initWidget, initClick and processLogic, so each showing
 * builds its widgets, clicks and texts from the values set before it.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, not in the constructor: a subclass may choose its layout by screen size.
        setContentView(getLayoutId());
        // Binds after setContentView so the views exist; like onCreate, this runs once per dialog.
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also runs on the first show, right after onCreate, so whatever initData set up is ready
        // here.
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
}
