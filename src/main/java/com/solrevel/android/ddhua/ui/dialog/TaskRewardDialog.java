package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * A task's reward: claimed doubled after a video or directly. Either button hands the config id,
 * the choice and the task number to the listener, which claims it.
 */
public class TaskRewardDialog extends BaseDialog {

    private TextView mRewardTv;

    private RedPacketRewardConfig mPkgConfig;
    private int mTaskNum;
    private OnClickListener mListener;

    public interface OnClickListener {
        void OnClose(String rewardId, boolean doAdFlag, int taskNum);
    }

    public TaskRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_task_reward;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);
        mRewardTv = findViewById(R.id.task_reward_tv);
        findViewById(R.id.task_double_btn).setOnClickListener(v -> claim(true));
        findViewById(R.id.task_cancle_btn).setOnClickListener(v -> claim(false));
    }

    private void claim(boolean doAdFlag) {
        dismiss();
        if (mListener != null) {
            mListener.OnClose(mPkgConfig.configId, doAdFlag, mTaskNum);
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mRewardTv.setText("+" + QuizValueUtil.getInstance().getFormatValue(mPkgConfig.value) + "元");
    }

    public void setPkgConfig(RedPacketRewardConfig config) {
        mPkgConfig = config;
    }

    public void setTaskNumOrBean(int taskNum) {
        mTaskNum = taskNum;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }
}
