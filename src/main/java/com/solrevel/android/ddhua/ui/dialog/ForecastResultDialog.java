package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;

/**
 * Forecast mode: the notice shown after the user acts on the divination.
 */
public class ForecastResultDialog extends BaseDialog {

    public ForecastResultDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_forecast_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewById(R.id.forecast_result_btn).setOnClickListener(v -> dismiss());
    }
}
