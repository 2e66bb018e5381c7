/*
 * Shows a full-screen choice dialog with two reward image buttons and a text button, and logs a
 * tracking event for each show and click, keyed by an entry type of 1 or 2. Callers set the entry
 * type, the red-packet config and a task count before showing. processLogic then logs the show,
 * starts a looping pulse on the second reward button, and hides the text button when the count is
 * positive. Either reward button hands the config id and count to the listener, the text button
 * hands over the whole config, and all three then dismiss, which pauses the pulse and zeroes the
 * count.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

public class PkgBufferDialog extends BaseDialog {

    /**
     * Not private, because the matching view binding class in this package assigns these three
     * views from the layout.
     */
    ImageView mRewardBtn1;
    ImageView mRewardBtn2;
    TextView mCancleBtn;

    private AnimatorSet mRewardBtnAnim;
    private OnListener mListener;
    private RedPacketRewardConfig mPkgConfig;
    /**
     * Read when the dialog is shown. dismiss resets it to 0, so it must be set again before each
     * showing.
     */
    private int mTaskNum = 0;
    /**
     * 1 and 2 pick which event key is logged; any other value logs no event at all.
     */
    private int mEnterType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_pkg_buffer;
    }

    public PkgBufferDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
    }

    /**
     * Stretching the window to MATCH_PARENT in both directions makes the dialog cover the whole
     * screen.
     */
    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mRewardBtnAnim = new AnimatorSet();
        // Six evenly spaced keyframes give five steps of 400 ms in each 2000 ms cycle: 1.0 to
        // 1.05, 0.95, 1.1, 0.9 and back to 1.0. Each loop ends at normal size, so repeats join
        // without a jump, and X and Y share the same values so the button pulses without
        // distortion.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mRewardBtn2, "scaleX", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        anim1.setDuration(2 * 1000);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mRewardBtn2, "scaleY", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        anim2.setRepeatCount(ValueAnimator.INFINITE);
        anim2.setDuration(2 * 1000);
        mRewardBtnAnim.playTogether(anim1, anim2);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mRewardBtn1.setOnClickListener(v -> {
            // Ignores a click that FastClickUtil reports as too soon after the previous one, so
            // one tap cannot fire the listener twice.
            if (FastClickUtil.isFastClick()) {
                return;
            }

            if (mEnterType == 1) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Click\"}");
            } else if (mEnterType == 2) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Task\":\"Click\"}");
            }

            if (mListener != null) {
                // Expects setPkgConfig to have been called, since configId is read from it here.
                mListener.OnRewardClose(mPkgConfig.configId, mTaskNum);
            }

            dismiss();
        });

        // Behaves like the first reward button but logs a different event value; the listener
        // cannot tell which of the two was pressed.
        mRewardBtn2.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }

            if (mEnterType == 1) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Chai\"}");
            } else if (mEnterType == 2) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Task\":\"Chai\"}");
            }

            if (mListener != null) {
                mListener.OnRewardClose(mPkgConfig.configId, mTaskNum);
            }

            dismiss();
        });

        mCancleBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }

            if (mEnterType == 1) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Next\"}");
            } else if (mEnterType == 2) {
                XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Task\":\"Next\"}");
            }

            // Unlike the reward buttons, passes the whole config and no task count.
            if (mListener != null) {
                mListener.OnDirectClose(mPkgConfig);
            }

            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        if (mEnterType == 1) {
            XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Pkg\":\"Show\"}");
        } else if (mEnterType == 2) {
            XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Task\":\"Show\"}");
        }

        // Relies on initWidget having built the animator set before this runs.
        mRewardBtnAnim.start();

        // A positive count hides the text button, leaving only the reward choices: a count of 3
        // gives GONE, while 0 or a negative count gives VISIBLE.
        mCancleBtn.setVisibility(mTaskNum > 0 ? View.GONE : View.VISIBLE);
    }

    public void setTaskNumOrBean(int num) {
        this.mTaskNum = num;
    }

    public void setPkgConfig(RedPacketRewardConfig pkgConfig) {
        mPkgConfig = pkgConfig;
    }

    public void setOnListener(OnListener l) {
        this.mListener = l;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The looping pulse is paused so it stops updating the hidden button. The count is reset,
        // so a later showing without a new setTaskNumOrBean call shows the text button again.
        if (mRewardBtnAnim != null) {
            mRewardBtnAnim.pause();
        }

        mTaskNum = 0;
    }

    public void setEnterType(int type) {
        this.mEnterType = type;
    }

    /**
     * Both callbacks are called only from the click handlers, just before dismiss.
     */
    public interface OnListener {
        void OnRewardClose(String configId, int taskNum);
        void OnDirectClose(RedPacketRewardConfig pkgConfig);
    }
}
