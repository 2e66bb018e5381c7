/*
 * Shows a full-screen red-packet dialog whose cover has a pulsing open button; a tap asks
 * XSBusiSdk for the packet set by setPkgConfig. On a successful reply the cover and button are
 * hidden, the content card pops in with the packet value, and a scrolling list of placeholder
 * avatars appears. Replies arrive through a callback and are applied on the main thread via a
 * Handler. dismiss clears pending posts and tells the listener whether the reward was obtained.
 * The animators are built in initWidget, so it must run before processLogic or any tap.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.model.bean.UserBean;
import com.solrevel.android.ddhua.ui.adapter.UserVerticalScroollAdapter;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.solrevel.android.ddhua.widget.VerticalScrollLayout;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.util.ArrayList;
import java.util.List;

public class PkgNewUserAnswerDialog extends BaseDialog {

    RelativeLayout mCoverLayout;
    ImageView mOpenBtn;

    RelativeLayout mContentLayout;
    TextView mPkgValueTv;
    ImageView mPkgConfirmBtn;
    VerticalScrollLayout mScrollLayout;

    /**
     * Looping pulse on the open button, kept until the reward succeeds.
     */
    private AnimatorSet mOpenBtnAnim;
    /**
     * One-shot pop of the content card, played once on success.
     */
    private AnimatorSet mContentAnim;
    private RedPacketRewardConfig mPkgConfig;
    private OnListener mListener;

    /**
     * Tied to the main looper so SDK callbacks can update views on the main thread.
     */
    private Handler handler;

    /**
     * Set to true only on a successful reply and never cleared, so every later dismiss of this
     * instance reports true.
     */
    private boolean isGetReward = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_pkg_new_user_answer;
    }

    public PkgNewUserAnswerDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        setWindowLocation();
        setCanceledOnTouchOutside(false);
    }

    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        handler = new Handler(Looper.getMainLooper());

        mOpenBtnAnim = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mOpenBtn, "scaleX", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        // 1600 ms over five steps gives 320 ms per step, a faster pulse than the 2000 ms buffer
        // dialogs.
        anim1.setDuration(1600);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mOpenBtn, "scaleY", 1.0f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        anim2.setRepeatCount(ValueAnimator.INFINITE);
        anim2.setDuration(1600);
        mOpenBtnAnim.playTogether(anim1, anim2);

        mContentAnim = new AnimatorSet();
        // Scales from 0.2 past full size to 1.2 and settles at 1.0, taking 250 ms per step over
        // 500 ms, with no repeat.
        ObjectAnimator contentAnim1 = ObjectAnimator.ofFloat(mContentLayout, "scaleX", 0.2f, 1.2f, 1.0f);
        contentAnim1.setDuration(500);
        ObjectAnimator contentAnim2 = ObjectAnimator.ofFloat(mContentLayout, "scaleY", 0.2f, 1.2f, 1.0f);
        contentAnim2.setDuration(500);
        mContentAnim.playTogether(contentAnim1, contentAnim2);

        UserVerticalScroollAdapter adapter = new UserVerticalScroollAdapter();
        mScrollLayout.setAdapter(adapter);
        // Ten placeholder entries, each carrying only a local head image resource.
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

        // INVISIBLE keeps the list's layout space while hiding it until the reward succeeds.
        mScrollLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mOpenBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }

            // Logged on every accepted tap, even when no config is set.
            XSSdk.onEvent("Old", "{\"Quiz\":\"Old_01\"}");

            // Without a config, the tap does nothing beyond logging the event.
            if (mPkgConfig != null) {
                // Disabled so repeated taps cannot send more requests while one is pending; both
                // reply branches enable it again.
                mOpenBtn.setEnabled(false);

                // The value text is set before the reply comes back.
                mPkgValueTv.setText(QuizValueUtil.getInstance().getFormatValue(mPkgConfig.value));
                XSBusiSdk.getRedPacketReward(mPkgConfig.configId, false, result -> {
                    // A reply that arrives after the dialog has closed is dropped, and the button
                    // stays disabled in that case.
                    if (!isShowing()) {
                        return;
                    }

                    // Replies are applied on the main thread, and dismiss removes any post still
                    // queued.
                    handler.post(() -> {
                        mOpenBtn.setEnabled(true);
                        // Any nonzero code counts as failure: the SDK message is shown and the
                        // user can tap again.
                        if (result.code != 0) {
                            ToastUtil.showShort(result.msg);
                        } else {
                            if (mOpenBtnAnim != null) {
                                mOpenBtnAnim.pause();
                            }

                            mContentAnim.start();

                            // With the cover and the button hidden, the content card and the
                            // avatar list are what remain.
                            mOpenBtn.setVisibility(View.GONE);
                            mCoverLayout.setVisibility(View.GONE);
                            mScrollLayout.setVisibility(View.VISIBLE);

                            isGetReward = true;
                        }
                    });
                });

            }
        });

        mPkgConfirmBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }

            // Confirm only closes; the reporting happens in dismiss.
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Show event; the open button logs under a different key.
        XSSdk.onEvent("New", "{\"Quiz\":\"New_01\"}");
        mOpenBtnAnim.start();
    }

    public void setPkgConfig(RedPacketRewardConfig pkgConfig) {
        mPkgConfig = pkgConfig;
    }

    @Override
    public void dismiss() {
        // Removing all callbacks stops a reply posted before dismiss from touching the hidden
        // views. The listener is called on every dismiss, including the confirm button's, with
        // whether a reward was obtained.
        super.dismiss();
        mOpenBtnAnim.pause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (mListener != null) mListener.onDismiss(isGetReward);
    }

    /**
     * Returns this so it can be chained right after construction.
     */
    public PkgNewUserAnswerDialog setOnListener(OnListener l) {
        mListener = l;
        return this;
    }

    public interface OnListener {
        void onDismiss(boolean isGetReward);
    }
}
