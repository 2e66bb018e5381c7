package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;

/**
 * Shown once after the first withdraw chance: how many more right answers unlock the hidden
 * withdraw amounts.
 */
public class LuckForecastDialog extends BaseDialog {

    private TextView mNumTv;

    private int mNextNum;

    public LuckForecastDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_luck_forecast;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mNumTv = findViewById(R.id.luck_forecast_tv);
        findViewById(R.id.luck_forecast_btn).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mNumTv.setText("再答对" + mNextNum + "道题\n即可解锁更多提现金额");
    }

    public LuckForecastDialog setNextNum(int nextNum) {
        mNextNum = nextNum;
        return this;
    }
}
