package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;

/**
 * Shows the amount just withdrawn; its button closes it and tells the listener (the Mine tab goes
 * back to the quiz).
 */
public class WithdrawSuccessDialog extends BaseDialog {

    private TextView mValueTv;

    private String mWithdrawValue;
    private OnClickListener mListener;

    public interface OnClickListener {
        void OnConfirm();
    }

    public WithdrawSuccessDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_withdraw_success;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mValueTv = findViewById(R.id.withdraw_value_tv);
        findViewById(R.id.withdraw_confirm_btn).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.OnConfirm();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mValueTv.setText(mWithdrawValue + "元");
    }

    public void setWithdrawValue(String withdrawValue) {
        mWithdrawValue = withdrawValue;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }
}
