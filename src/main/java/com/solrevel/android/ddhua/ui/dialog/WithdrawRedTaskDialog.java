package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * Shows the SDK's withdraw red task by its status (0 new, 1 started, else complete). Enter type 1
 * is the exit flow: its close button reads "exit" and the listener then leaves the app.
 */
public class WithdrawRedTaskDialog extends BaseDialog {

    private TextView mStatusTv;
    private TextView mCloseBtn;

    private LocalRedTask mRedTask;
    private int mEnterType;
    private OnListener mListener;

    public interface OnListener {
        void OnClose();
    }

    public WithdrawRedTaskDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_withdraw_red_task;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mStatusTv = findViewById(R.id.red_task_status_tv);
        mCloseBtn = findViewById(R.id.red_task_close_btn);
        findViewById(R.id.red_task_confirm_btn).setOnClickListener(v -> dismiss());
        mCloseBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.OnClose();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        int status = mRedTask == null ? 0 : mRedTask.status;
        if (status == 0) {
            mStatusTv.setText("恭喜获得提现红包任务\n完成任务即可提现");
        } else if (status == 1) {
            mStatusTv.setText("提现红包任务进行中\n继续答题即可完成");
        } else {
            mStatusTv.setText("提现红包任务已完成\n可在“我的”页面提现");
        }
        mCloseBtn.setText(mEnterType == 1 ? "退出" : "关闭");
    }

    public void setRedTask(LocalRedTask redTask) {
        mRedTask = redTask;
    }

    public void setEnterType(int enterType) {
        mEnterType = enterType;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }
}
