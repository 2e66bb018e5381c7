package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;

/**
 * The prize of a lucky draw: cash (reward type 1, already credited by the SDK; taking it starts
 * the hosts' reward animation) or a withdraw chance, kept ten minutes in the Mine tab (its button
 * goes there). A next number below 0 hides the "answers until the next draw" line.
 */
public class LuckDrawRewardDialog extends BaseDialog {

    private TextView mTitleTv;
    private TextView mValueTv;
    private TextView mNextTv;
    private TextView mBtn;

    private LuckDrawResult mResult;
    private int mNextNum = -1;
    private OnListener mListener;

    public interface OnListener {
        void OnStartRewardAnim();

        void ToMinePage();
    }

    public LuckDrawRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_luck_draw_reward;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);
        mTitleTv = findViewById(R.id.luck_reward_title_tv);
        mValueTv = findViewById(R.id.luck_reward_value_tv);
        mNextTv = findViewById(R.id.luck_reward_next_tv);
        mBtn = findViewById(R.id.luck_reward_btn);
        findViewById(R.id.imv_close).setOnClickListener(v -> dismiss());
        mBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (isCash()) {
                mListener.OnStartRewardAnim();
            } else {
                mListener.ToMinePage();
            }
        });
    }

    private boolean isCash() {
        return mResult != null && mResult.rewardType == 1;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mTitleTv.setText(isCash() ? "恭喜获得现金红包" : "恭喜获得提现资格\n10分钟内有效");
        mValueTv.setText(mResult == null ? "" : mResult.rewardValue + "元");
        mBtn.setText(isCash() ? "开心收下" : "去提现");
        mNextTv.setVisibility(mNextNum >= 0 ? View.VISIBLE : View.GONE);
        mNextTv.setText("再答对" + mNextNum + "道题可再抽奖");
    }

    public LuckDrawRewardDialog setLuckDrawReward(LuckDrawResult result) {
        mResult = result;
        return this;
    }

    public LuckDrawRewardDialog setNextNum(int nextNum) {
        mNextNum = nextNum;
        return this;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }
}
