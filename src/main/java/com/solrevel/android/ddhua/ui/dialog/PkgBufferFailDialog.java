/*
 * Shows a dialog that reports the current account balance, both against a fixed total of 300 on a
 * progress view and as a line of text, with one pulsing image button that closes it. Every show
 * and click logs a tracking event keyed by the entry type: 1, 2, or any other value for a third
 * key. The balance comes from the QuizValueUtil singleton fetched in initData. The button pulse is
 * built in initWidget, started in processLogic and paused on dismiss.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.widget.PkgBufferProgressView;
import com.valrera.android.xsbusi.XSSdk;

public class PkgBufferFailDialog extends BaseDialog {

    TextView mTipsTv;
    PkgBufferProgressView mPb;
    ImageView mCancleBtn;

    private AnimatorSet mRewardBtnAnim;
    private OnListener mListener;
    private QuizValueUtil mQuizUtil;
    /**
     * Unlike PkgBufferDialog, values other than 1 and 2 still log an event, under the third key.
     */
    private int mEnterType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_pkg_buffer_fail;
    }

    public PkgBufferFailDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Kept for processLogic, which reads the balance from it twice.
        mQuizUtil = QuizValueUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mRewardBtnAnim = new AnimatorSet();
        // Same pulse as the buffer dialog, five 400 ms steps per 2000 ms loop repeating forever,
        // applied here to the close button.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mCancleBtn, "scaleX", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        anim1.setDuration(2 * 1000);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mCancleBtn, "scaleY", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        anim2.setRepeatCount(ValueAnimator.INFINITE);
        anim2.setDuration(2 * 1000);
        mRewardBtnAnim.playTogether(anim1, anim2);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come too soon after the previous one.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                if (mEnterType == 1) {
                    XSSdk.onEvent("Buffer", "{\"Buffer_Fail_Quiz\":\"Click\"}");
                } else if (mEnterType == 2) {
                    XSSdk.onEvent("Buffer", "{\"Buffer_Fail_Task\":\"Click\"}");
                } else {
                    XSSdk.onEvent("Buffer", "{\"Buffer_Fail_Chai\":\"Click\"}");
                }

                if (mListener != null) {
                    // The listener is told before dismiss runs.
                    mListener.OnDirectClose();
                }

                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        if (mEnterType == 1) {
            XSSdk.onEvent("Buffer", "{\"Buffer_Fail_Quiz\":\"Show\"}");
        } else if (mEnterType == 2) {
            XSSdk.onEvent("Buffer", "{\"Buffer_Fail_Task\":\"Show\"}");
        } else {
            XSSdk.onEvent("Buffer", "{\"Buffer_Fail_Chai\":\"Show\"}");
        }

        // Progress is measured against a total of 300. The balance is cast to int, dropping any
        // fractional part, so the bar and the formatted text can differ slightly.
        mPb.setTotalAndCurrentCount(300, (int)mQuizUtil.getAccountBalance());
        // The text shows the balance as formatted by QuizValueUtil, inside fixed surrounding text.
        mTipsTv.setText("已获得" + mQuizUtil.getFormatValue(mQuizUtil.getAccountBalance()) + "元");

        // Needs initWidget to have created the animator first.
        mRewardBtnAnim.start();
    }

    public void setEnterType(int type) {
        this.mEnterType = type;
    }

    public void setOnListener(OnListener l) {
        this.mListener = l;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss that happens before initWidget has built the animator.
        if (mRewardBtnAnim != null) {
            mRewardBtnAnim.pause();
        }
    }

    public interface OnListener {
        void OnDirectClose();
    }
}
