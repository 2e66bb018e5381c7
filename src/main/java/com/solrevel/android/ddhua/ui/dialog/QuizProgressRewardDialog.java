/*
 * Reward dialog that spins a background image continuously and nudges a guide image diagonally
 * while it is shown, and closes from its confirm button. initWidget builds both animations,
 * processLogic starts them, and dismiss pauses the guide set. The views must already be bound when
 * initWidget runs, because the animators target mGuideIv.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.ScreenUtil;

public class QuizProgressRewardDialog extends BaseDialog {
    public QuizProgressRewardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }
    private Animation mRotateAnim;
    private AnimatorSet mGuideAnim;
    ImageView mBgAnimIv;
    ImageView mConfirmBtn;
    ImageView mGuideIv;

    @Override
    protected void initWidget() {
        super.initWidget();

        mRotateAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.tbbwz_rotate_round_image);
        // A linear interpolator keeps the rotation at a constant speed instead of easing on each
        // turn.
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnim.setInterpolator(lin);

        mGuideAnim = new AnimatorSet();
        // Each cycle moves the guide 15dp left (or up, for the Y animator) and back over 500 ms;
        // running both together gives a diagonal bounce.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mGuideIv, "translationX", 0, ScreenUtil.dpToPx(-15), 0);
        // Both repeat forever; the set is only paused in dismiss, never
        // cancelled.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mGuideIv, "translationY", 0, ScreenUtil.dpToPx(-15), 0);
        animator2.setRepeatCount(ObjectAnimator.INFINITE);
        animator2.setDuration(500);
        mGuideAnim.playTogether(animator, animator2);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(v -> {
            // Ignores a tap that FastClickUtil reports as too soon after the previous one.
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });

    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mBgAnimIv.startAnimation(mRotateAnim);
        mGuideAnim.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_quiz_progress_reward;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the guide set is paused here; the background rotation is not stopped.
        if (mGuideAnim != null) mGuideAnim.pause();
    }
}
