/*
 * Runs a turntable dialog that spins a wheel, either when a start button is tapped or on its own
 * after a countdown, then reports close and dismisses. A Handler created in initData drives a
 * one-second countdown posted in processLogic; this assumes initData runs before processLogic.
 * OnClick and the countdown both end in startAnim, and the isStart flag stops a second spin.
 * dismiss clears the handler, listener and guide animation, which also silences any callbacks
 * still pending.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.model.bean.UserBean;
import com.solrevel.android.ddhua.ui.adapter.TurntableScroollAdapter;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.SharedPreferencesUtil;
import com.solrevel.android.ddhua.widget.VerticalScrollLayout;
import com.valrera.android.xsbusi.XSSdk;

import java.util.ArrayList;
import java.util.List;

public class ForecastTurntableDialog extends BaseDialog {
    ImageView mTurntable;
    ImageView mStartBtn1;
    TextView mStartBtn2;
    ImageView mGuideIv;
    VerticalScrollLayout mScrollLayout;

    private AnimatorSet mGuideAnim;
    /**
     * Set once a spin begins and never reset, so each dialog instance spins at most once.
     */
    private boolean isStart = false;
    /**
     * Seconds left before the automatic spin; the countdown runnable decrements it.
     */
    private int mTimes = 3;
    private Runnable mRunnable;
    private Handler mHandler;

    private OnListener mListener;

    public ForecastTurntableDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    /**
     * Both start buttons call this through the binding class. It stops the countdown by removing
     * every queued callback, then spins.
     */
    public void OnClick() {
        if (isStart || FastClickUtil.isFastClick()) {
            return;
        }

        XSSdk.onEvent("Forecast_Turntable_Click");
        // Clearing the queue keeps the pending countdown tick from calling startAnim a second
        // time.
        mHandler.removeCallbacksAndMessages(null);

        isStart = true;
        startAnim();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mHandler = new Handler();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mGuideAnim = new AnimatorSet();
        // Endless 1.5 s tilt-and-rotate loop on the guide hand; it is hidden, not stopped, when
        // the spin starts, and stopped when the dialog is dismissed.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mGuideIv, "rotationX", 0F, -25F, 0F);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animator1.setDuration(1500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mGuideIv, "rotation", 0F, -15F, 0F);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setDuration(1500);
        mGuideAnim.playTogether(animator1, animator2);
        mGuideAnim.start();

        // Ten local avatar images feed the vertical scrolling strip; they have no user data behind
        // them.
        TurntableScroollAdapter adapter = new TurntableScroollAdapter();
        mScrollLayout.setAdapter(adapter);

        List<UserBean> users = new ArrayList<>();
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head1));
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head2));
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head3));
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head4));
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head5));
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head6));
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head7));
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head8));
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head9));
        users.add(new UserBean().setLocalimg(R.mipmap.ddbxh_user_img_default_head10));
        adapter.setList(users);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mHandler.post(getPlayerRunnable());
        XSSdk.onEvent("Forecast_Turntable_Show");
    }

    /**
     * One runnable is cached and reposted by itself, so removeCallbacksAndMessages(null) can
     * cancel the whole countdown. Trace: mTimes 3 shows "(3s)" and becomes 2, then "(2s)", then
     * "(1s)". The fourth run, about 3 s after show, sees 0, resets it to 3 and spins.
     */
    protected Runnable getPlayerRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mTimes == 0) {
                        mTimes = 3;
                        isStart = true;
                        XSSdk.onEvent("Forecast_Turntable_Auto");
                        startAnim();
                    } else {
                        mStartBtn2.setText("立即抽提现(" + mTimes + "s)");
                        mTimes--;
                        // mHandler is reached without a null check, which works only while the
                        // countdown is cancelled before dismiss nulls the handler; dismiss does
                        // that first.
                        mHandler.postDelayed(getPlayerRunnable(), 1000);
                    }
                }
            };
        }
        return mRunnable;
    }

    private void startAnim() {
        // Writes false under the key "tuomin_20ti" each time a spin starts, from either a tap or
        // the countdown.
        SharedPreferencesUtil.getInstance().putBoolean("tuomin_20ti", false);
        mStartBtn2.setText("立即抽提现");
        // The guide hand is only hidden here; its animation keeps running until dismiss cancels
        // it.
        mGuideIv.setVisibility(View.INVISIBLE);

        AnimatorSet set = new AnimatorSet();
        // 1060 degrees over 3 s is two full turns plus 340 degrees. It always starts from 0, and
        // the spin has no other effect on the result.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mTurntable, "rotation", 0, 1060);
        animator1.setDuration(3000);
        set.playTogether(animator1);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the dialog was already dismissed, mHandler is null and nothing happens, so
                // OnClose fires only when the spin finishes while the dialog is open.
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is called before dismiss, because dismiss sets
                            // mListener to null.
                            if (mListener != null) {
                                mListener.OnClose();
                            }
                            dismiss();
                        }
                    }, 800);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public void dismiss() {
        if (mHandler != null) {
            // Removing every callback stops both the countdown and the pending close runnable.
            // Nulling the handler then blocks any later post from the animation listener.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        mListener = null;
        if (mGuideAnim != null) {
            mGuideAnim.cancel();
        }
        super.dismiss();
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnClose();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_forecast_turntable;
    }
}
