package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;

/**
 * Forecast mode, at 25 right answers: tells that fewer answers are now needed to withdraw.
 */
public class ForecastReduceDialog extends BaseDialog {

    public ForecastReduceDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_forecast_reduce;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewById(R.id.forecast_reduce_btn).setOnClickListener(v -> dismiss());
    }
}
