/*
 * Shows a red-packet reward amount with a pulsing button that claims it. setPkgConfig must supply
 * the config before processLogic runs, or the amount text is left unset. processLogic also starts
 * the pulse built in initWidget. A tap asks XSBusiSdk.getRedPacketReward for the config's id. The
 * dialog closes only when the result code is 0; otherwise it stays open and toasts the message.
 * dismiss cancels the pulse before closing.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

public class ChaiRewardDialog extends BaseDialog {

    @BindView(R.id.task_reward_tv)
    TextView mRewardPriceTv;
    @BindView(R.id.task_cancle_btn)
    ImageView mCancleBtn;

    private RedPacketRewardConfig mPkgConfig;

    private AnimatorSet mRewardBtnAnim;
    public ChaiRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_chai_reward;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mRewardBtnAnim = new AnimatorSet();
        // Both axes share keyframes and duration and play together, so the button scales evenly:
        // over 2 seconds it goes 1 to 1.05, 0.95, 1.1, 0.9 and back to 1, repeating until dismiss
        // cancels it.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mCancleBtn, "scaleX", 1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setDuration(2000);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mCancleBtn, "scaleY", 1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setDuration(2000);


        mRewardBtnAnim.playTogether(animator1, animator2);
    }


    @Override
    protected void initClick() {
        super.initClick();
        mCancleBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // mPkgConfig is dereferenced here, so setPkgConfig must have been called before the
            // button can be tapped.
            XSBusiSdk.getRedPacketReward(mPkgConfig.configId, false, new RewardCallback() {
                @Override
                public void onRedPacketReward(RedPacketRewardResult result) {
                    if (result.code == 0) {
                        dismiss();
                    } else {
                        ToastUtil.showShort(result.msg);
                    }
                }
            });
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        if (mPkgConfig != null) {
            // The text is a plus sign, then QuizValueUtil's formatted value, then a unit
            // character.
            mRewardPriceTv.setText("+" + QuizValueUtil.getInstance().getFormatValue(mPkgConfig.value) + "元");
        }
        // Relies on initWidget having built mRewardBtnAnim, and starts it even when no config is
        // set.
        mRewardBtnAnim.start();
    }

    public void setPkgConfig(RedPacketRewardConfig config) {
        this.mPkgConfig = config;
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss that happens before initWidget has built the animator
        // set.
        if (mRewardBtnAnim != null) {
            mRewardBtnAnim.cancel();
        }
        super.dismiss();
    }

}
