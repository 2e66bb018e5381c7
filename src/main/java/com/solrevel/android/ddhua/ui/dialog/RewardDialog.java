/*
 * Briefly shows a reward amount over a transparent full-screen window, then closes itself after
 * 1.5 seconds. The caller sets the result with setPkgResult before the dialog shows. Whether it
 * closes on the timer or otherwise, dismiss notifies the listener.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

public class RewardDialog extends BaseDialog {
    @BindView(R.id.double_reward_tv)
    TextView mRewardTv;

    private RedPacketRewardResult mPkgResult;
    private Runnable mRunnable;
    private Handler mHandler;
    public OnListener mListener;
    public interface OnListener{
        void OnClose();
    }

    public RewardDialog(Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        mHandler = new Handler(Looper.getMainLooper());
        // The method reference is made once and kept, so removeCallbacks in dismiss matches the
        // exact object that was posted.
        mRunnable = this::dismiss;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_reward;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // mPkgResult must be set by now. The amount is formatted by QuizValueUtil and shown with a
        // leading plus sign.
        mRewardTv.setText("+" + QuizValueUtil.getInstance().getFormatValue(mPkgResult.amount));
        mHandler.postDelayed(mRunnable,1500);

    }

    /**
     * Returns this so it can be chained with other calls on the dialog.
     */
    public RewardDialog setPkgResult(RedPacketRewardResult pkgResult) {
        this.mPkgResult = pkgResult;
        return this;
    }

    @Override
    public void dismiss() {
        if(mHandler != null){
            mHandler.removeCallbacks(mRunnable);
        }
        // The listener is called after super.dismiss on every dismiss, including the 1500 ms
        // timer.
        super.dismiss();
        if (mListener != null) {
            mListener.OnClose();
        }
    }

    public void setOnListener(OnListener onListener){
        mListener = onListener;
    }
}
