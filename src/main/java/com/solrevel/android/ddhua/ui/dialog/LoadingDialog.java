/*
 * Shows a bare loading dialog in the NoBgDialog style that stays open when the user touches
 * outside it.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only touches outside the window are blocked; cancellation in general is not turned off
        // here.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_loading;
    }
}
