package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

/**
 * Shows the amount a reward claim has just credited. Its button only reports OnClose: the hosts
 * dismiss it there.
 */
public class DoubleRewardDialog extends BaseDialog {

    private TextView mRewardTv;

    private RedPacketRewardResult mPkgResult;
    private OnListener mListener;

    public interface OnListener {
        void OnClose();
    }

    public DoubleRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_double_reward;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A tap outside does not close it, so it closes through the button.
        setCanceledOnTouchOutside(false);
        mRewardTv = findViewById(R.id.double_reward_tv);
        findViewById(R.id.double_reward_btn).setOnClickListener(v -> {
            // With no listener (the host has let it go) the dialog closes itself.
            if (mListener != null) {
                mListener.OnClose();
            } else {
                dismiss();
            }
        });
    }

    /**
     * Runs on every show, so a reused dialog shows the result set last.
     */
    @Override
    protected void processLogic() {
        super.processLogic();
        // With no result set, the text keeps whatever it showed before.
        if (mPkgResult != null) {
            mRewardTv.setText("+" + QuizValueUtil.getInstance().getFormatValue(mPkgResult.amount) + "元");
        }
    }

    public void setPkgResult(RedPacketRewardResult pkgResult) {
        this.mPkgResult = pkgResult;
    }

    public void setOnListener(OnListener onListener) {
        mListener = onListener;
    }
}
