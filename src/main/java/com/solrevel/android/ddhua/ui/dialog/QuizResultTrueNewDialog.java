/*
 * Shows the result after a correct answer: the account balance, the reward just earned, progress
 * toward a 300 balance, a level-up panel and a hint about the next withdraw or level step. Callers
 * set the reward config, answer counts and listener before the dialog shows. initData creates the
 * main-thread handler, initWidget may start animations and an auto-close timer, initClick wires
 * both buttons, and processLogic fills every view and writes the next level back into
 * QuizValueUtil. All timers run on mHandler, and dismiss clears them along with the animations.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.ScreenUtil;
import com.google.gson.Gson;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import java.util.HashMap;
import java.util.Random;

/**
 * (新)答题正确Dialog
 */

public class QuizResultTrueNewDialog extends BaseDialog {
    @BindView(R.id.quiz_total_price_tv)
    TextView mTotalPriceTv;
    @BindView(R.id.quiz_top_tips_rl)
    LinearLayout mTopTipsRl;
    @BindView(R.id.main_top_tips_price1_tv)
    TextView mTopTipsPrice1Tv;
    @BindView(R.id.main_top_tips_price2_tv)
    TextView mTopTipsPrice2Tv;
    @BindView(R.id.quiz_300_layout)
    RelativeLayout m300Layout;
    @BindView(R.id.quiz_300_pb)
    ProgressBar m300Pb;
    @BindView(R.id.quiz_300_tv)
    TextView m300Tv;
    @BindView(R.id.tv_reward)
    TextView mRewardTv;
    @BindView(R.id.quiz_answer_tips1_tv)
    TextView mTips1Tv;
    @BindView(R.id.quiz_reward_btn)
    ImageView mRewardBtn;
    @BindView(R.id.quiz_cancle_btn)
    TextView mCancleBtn;
    @BindView(R.id.quiz_level_rl)
    RelativeLayout mLevelRl;
    @BindView(R.id.quiz_level_tips)
    TextView mLevelTips;
    @BindView(R.id.quiz_level_pb)
    ProgressBar mLevelPb;
    @BindView(R.id.quiz_last_level)
    TextView mLastLevel;
    @BindView(R.id.quiz_current_level)
    TextView mCurrentLevel;
    @BindView(R.id.quiz_level_desc)
    TextView mLevelDesc;

    /**
     * Seconds left on the cancel-button countdown. It is reset to 3 when the countdown ends or the
     * dialog is dismissed, so the next run starts from 3 again.
     */
    private int mTimes = 3;
    /**
     * Callbacks for the two ways out. OnDirectClose carries the config id and both extra-reward
     * flags from mPkgConfig, while OnRewardClose carries only the id.
     */
    public interface OnListener{
        void OnDirectClose(String configId, boolean hasExtra,boolean hasExtraV2);
        void OnRewardClose(String configId);
    }


    private QuizValueUtil mValueUtil;
    private RedPacketRewardConfig mPkgConfig;
    private OnListener mListener;
    /**
     * Total correct answers. It is sent with both click events and used to work out how many more
     * answers the next level needs.
     */
    private int mTotalTrueNum = 0;
    /**
     * Correct answers today. processLogic compares it with a threshold of 80.
     */
    private int mTodayTrueNum = 0;
    private int mTrueNum = 0;
    /**
     * Created in initData. initWidget and processLogic post to it, so it must exist before they
     * run.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    private AnimatorSet amountAnim;

    private AnswerBean answerData;

    public QuizResultTrueNewDialog(Context context) {
        super(context, R.style.NormalDialog2);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The window fills the screen and uses the NormalDialog2 animation style.
        setWindowLocation();
        setCanceledOnTouchOutside(false);
        mValueUtil = QuizValueUtil.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void setWindowLocation() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.NormalDialog2);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // In this mode the cancel button is hidden and the dialog closes itself two seconds later
        // through dismissRunnable, unless the reward button is tapped first.
        if(XSBusiSdk.getOptimizePop2()){
            mCancleBtn.setVisibility(View.GONE);
            amountAnim = new AnimatorSet();
            // The balance pulses once to 1.2x and back over 500 ms.
            final ObjectAnimator priceScaleX = ObjectAnimator.ofFloat(mTotalPriceTv, "scaleX", 1.0f,1.2f,1.0f).setDuration(500);
            final ObjectAnimator priceScaleY = ObjectAnimator.ofFloat(mTotalPriceTv, "scaleY", 1.0f,1.2f,1.0f).setDuration(500);
            // The reward button breathes from 1.0 out to 1.05 and in to 0.95. Each cycle takes
            // 2000 ms, it repeats forever in reverse, and it stops only in the reward click or in
            // dismiss.
            final ObjectAnimator btnScaleX = ObjectAnimator.ofFloat(mRewardBtn, "scaleX",
                    1.0f, 1.05f, 1.0f, 0.95f, 1.0f);
            btnScaleX.setDuration(2000);
            btnScaleX.setRepeatCount(ValueAnimator.INFINITE);
            btnScaleX.setRepeatMode(ValueAnimator.REVERSE);
            final ObjectAnimator btnScaleY = ObjectAnimator.ofFloat(mRewardBtn, "scaleY",
                    1.0f, 1.05f, 1.0f, 0.95f, 1.0f);
            btnScaleY.setDuration(2000);
            btnScaleY.setRepeatCount(ValueAnimator.INFINITE);
            btnScaleY.setRepeatMode(ValueAnimator.REVERSE);
            // All four animators start together after a 200 ms delay.
            amountAnim.setStartDelay(200);
            amountAnim.playTogether(priceScaleX,priceScaleY,btnScaleX,btnScaleY);
            amountAnim.start();
            mHandler.postDelayed(dismissRunnable,2000);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_quiz_result_true_new;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The reward button logs an event, then hands off to OnRewardClose. It does not dismiss
        // the dialog itself. mPkgConfig must be set by then, since configId is read from it.
        mRewardBtn.setOnClickListener(v->{
            if(FastClickUtil.isFastClick()){
                return;
            }
            // The pending auto-close and the endless animations are cancelled first, so the timer
            // cannot also fire OnDirectClose after the user has chosen the reward.
            if(XSBusiSdk.getOptimizePop2()){
                if(mHandler != null){
                    mHandler.removeCallbacks(dismissRunnable);
                    if(amountAnim != null){
                        amountAnim.end();
                        amountAnim.cancel();
                    }
                }
            }
            HashMap<String, String> map = new HashMap<>();
            // The event payload is JSON such as {"answerPosition":"12"} for 12 total correct
            // answers.
            map.put("answerPosition", "" + mTotalTrueNum);
            XSSdk.onEvent("Character_AD_01", new Gson().toJson(map));
            if(mListener != null){
                mListener.OnRewardClose(mPkgConfig.configId);
            }
        });
        // The cancel button reports a direct close with the extra-reward flags and then dismisses.
        // It is not clickable while the countdown runs.
        mCancleBtn.setOnClickListener(v->{
            if(FastClickUtil.isFastClick()){
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("answerPosition", "" + mTotalTrueNum);
            XSSdk.onEvent("Character_AD_02", new Gson().toJson(map));
            if(mListener != null){
                mListener.OnDirectClose(mPkgConfig.configId,mPkgConfig.hasExtraReward,mPkgConfig.hasExtraRewardv2);
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The balance is always shown. Everything else below depends on mPkgConfig being set.
        mTotalPriceTv.setText(mValueUtil.getFormatValue(mValueUtil.getAccountBalance()) + "元");
        if(mPkgConfig != null){
            Spannable rs = new SpannableString("+" + mValueUtil.getFormatValue(mPkgConfig.value) + "元");
            // The amount takes 50sp and the final currency character takes 32sp. For "+1.50元"
            // (length 6), the first span covers 0–5 and the second covers 5–6.
            rs.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(50)), 0, rs.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rs.setSpan(new AbsoluteSizeSpan(ScreenUtil.spToPx(32)), rs.length() - 1, rs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRewardTv.setText(rs);
            if(mPkgConfig.antiMode){
                mTips1Tv.setVisibility(View.VISIBLE);
            }else {
                mTips1Tv.setVisibility(View.INVISIBLE);
            }
            // The progress toward 300 shows only while the balance is at most 300. The bar takes
            // the integer part, and the text is balance*100/300 formatted. For example, a balance
            // of 150 gives 50%.
            if (mValueUtil.getAccountBalance() <= 300.0f) {
                m300Layout.setVisibility(View.VISIBLE);
                m300Pb.setMax(300);
                m300Pb.setProgress((int) mValueUtil.getAccountBalance());
                String val = mValueUtil.getFormatValue((mValueUtil.getAccountBalance() * 100) / 300) + "%";
                m300Tv.setText(val);
            } else {
                m300Layout.setVisibility(View.INVISIBLE);
            }
            // Level 29 is the split point. Below it the panel tells how many more answers reach
            // the next level. At 29 or above it only names the reached level.
            if(mPkgConfig.level < 29){
                // The panel appears only when this reward's level equals the next level stored by
                // the previous showing (see setNextLevel below), meaning the level has just been
                // reached.
                if (mPkgConfig.level == mValueUtil.getNextLevel()){
                    mLevelRl.setVisibility(View.VISIBLE);
                    // With max 1 and progress 1, the bar is always full.
                    mLevelPb.setMax(1);
                    mLevelPb.setProgress(1);
                    // nextInt(9) yields 0–8, so the shown figure is 90–98%.
                    mLevelTips.setText("超过" +(90+new Random().nextInt(9)) + "%的人");
                    mLastLevel.setText("Lv"+(mPkgConfig.level-1));
                    mCurrentLevel.setText("Lv"+mPkgConfig.level);
                    // The remaining count is nextLevelTitleCount minus mTotalTrueNum. For example,
                    // 50 − 46 gives 4 more answers to reach level+1.
                    Spanned tips1 = Html.fromHtml("<font color='#FFFFFF'>还需答对</font>" +
                            "<font color='#ECC83E'> "+(mPkgConfig.nextLevelTitleCount-mTotalTrueNum)+" </font>" +
                            "<font color='#FFFFFF'>道题升到</font>" +
                            "<font color='#ECC83E'> "+(mPkgConfig.level+1)+" </font>"+
                            "<font color='#FFFFFF'>级</font>"
                    );
                    mLevelDesc.setText(tips1);
                }else {
                    mLevelRl.setVisibility(View.GONE);
                }
            }else {
                if (mPkgConfig.level == mValueUtil.getNextLevel()){
                    mLevelRl.setVisibility(View.VISIBLE);
                    mLevelPb.setMax(1);
                    mLevelPb.setProgress(1);
                    mLevelTips.setText("超过" +(90+new Random().nextInt(9)) + "%的人");
                    mLastLevel.setText("Lv"+(mPkgConfig.level-1));
                    mCurrentLevel.setText("Lv"+mPkgConfig.level);
                    Spanned tips1 = Html.fromHtml("<font color='#FFFFFF'>恭喜您的用户等级达到</font>" +
                            "<font color='#ECC83E'> "+(mPkgConfig.level)+" </font>" +
                            "<font color='#FFFFFF'>级</font>"
                    );
                    mLevelDesc.setText(tips1);
                }else {
                    mLevelRl.setVisibility(View.GONE);
                }
            }
            // The top hint stays hidden unless one of the branches below fills it in.
            mTopTipsRl.setVisibility(View.GONE);
            // Below 300 the hint shows the remaining amount. For example, a balance of 250 shows
            // 50 more.
            if(mValueUtil.getAccountBalance() < 300.0f){
                Spanned tips1 = Html.fromHtml("<font color='#243853'>再赚 </font>" +
                        "<font color='#D46251'>" +mValueUtil.getFormatValue(300-mValueUtil.getAccountBalance())+ "</font>" +
                        "<font color='#243853'> 元</font>");
                mTopTipsPrice1Tv.setText(tips1);
                Spanned tips2 = Html.fromHtml("<font color='#243853'>可提现 </font>" +
                        "<font color='#D46251'>300</font>"+
                        "<font color='#243853'> 元</font>");
                mTopTipsPrice2Tv.setText(tips2);
                mTopTipsRl.setVisibility(View.VISIBLE);
            }else {
                // At 300 or more the hint comes from the withdraw config, which is delivered to a
                // callback. Only items whose balance is the string "300" are considered.
                mValueUtil.getWithdrawConfig(data->{
                    if(data != null && data.withdrawConfigs != null && data.withdrawConfigs.size() > 0){
                        for (WithdrawItemV3 item:data.withdrawConfigs) {
                            if(item != null && !TextUtils.isEmpty(item.balance)){
                                if(item.balance.equals("300")){
                                    int itemDay = 0;
                                    // The login-day count comes from the item when
                                    // data.serverLogin is true, and from the top-level data
                                    // otherwise.
                                    if(data.serverLogin){
                                        itemDay = item.daysLogin;
                                    }else {
                                        itemDay = data.daysLogin;
                                    }
                                    // When the login days still fall short of item.totalDdays, the
                                    // answers-today rule applies.
                                    if(itemDay < item.totalDdays){
                                        if(mTodayTrueNum < 80){
                                            // diff is 80 minus today's count plus one. For
                                            // example, 75 answered today gives 6.
                                            int diff = 80 - mTodayTrueNum;
                                            diff += 1;
                                            if(diff <= 0)diff = 1;
                                            Spanned tips1 = Html.fromHtml("<font color='#243853'>今日再答</font>" +
                                                    "<font color='#D46251'>"+diff+"</font>"+
                                                    "<font color='#243853'> 题</font>");
                                            mTopTipsPrice1Tv.setText(tips1);
                                            Spanned tips2 = Html.fromHtml("<font color='#243853'>可提现</font>");
                                            mTopTipsPrice2Tv.setText(tips2);
                                            mTopTipsRl.setVisibility(View.VISIBLE);
                                        }else {
                                            // With 80 or more answered today, this counts as one
                                            // more day. If that reaches totalDdays,
                                            // getWithdrawConfig(true) is called and no hint is
                                            // shown.
                                            itemDay++;
                                            if(itemDay >= item.totalDdays){
                                                mValueUtil.getWithdrawConfig(true);
                                            }
                                        }
                                    }else {
                                        if(mPkgConfig.level < 29){
                                            // Once the login days are met, the hint counts the
                                            // answers needed for level+1 from getLevelNeedTopics,
                                            // plus one. Nothing is shown at level 29 or above.
                                            int diff = mValueUtil.getLevelNeedTopics(mPkgConfig.level+1) - mTotalTrueNum;
                                            diff += 1;
                                            if(diff <= 0)diff = 1;
                                            Spanned tips1 = Html.fromHtml("<font color='#243853'>今日再答</font>" +
                                                    "<font color='#D46251'>"+diff+"</font>"+
                                                    "<font color='#243853'> 题</font>");
                                            mTopTipsPrice1Tv.setText(tips1);
                                            Spanned tips2 = Html.fromHtml("<font color='#243853'>可升级 </font>" +
                                                    "<font color='#D46251'>" +(mPkgConfig.level+1)+ "</font>" +
                                                    "<font color='#243853'> 级</font>");
                                            mTopTipsPrice2Tv.setText(tips1);
                                            mTopTipsRl.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
            // These values are recorded for the next dialog. The level panel above compares
            // against getNextLevel, so this write must come after that check.
            mValueUtil.setNextLevel(mPkgConfig.level+1);
            mValueUtil.setNextLevelAnswer(mPkgConfig.nextLevelTitleCount);
            // The reward value is stored only while the balance is in the range [280, 300).
            if(mValueUtil.getAccountBalance() >= 280.0f && mValueUtil.getAccountBalance() < 300.0f){
                mValueUtil.setLastAnswerNum(mPkgConfig.value);
            }
        }
        // Without the interval the cancel button is usable at once. Otherwise it starts disabled,
        // shows "3s" and counts down.
        if(!XSBusiSdk.hasDTInterval()){
            mCancleBtn.setText("领奖，开始下一题");
        }else {
            mCancleBtn.setText("3s");
            mCancleBtn.setClickable(false);
            mHandler.post(getPlayerRunnable());
        }
    }

    /**
     * Auto-close path used by initWidget. It reads mListener and mPkgConfig at the moment it runs,
     * not at creation.
     */
    private final Runnable dismissRunnable = ()->{
        if(mListener != null){
            mListener.OnDirectClose(mPkgConfig.configId,mPkgConfig.hasExtraReward,mPkgConfig.hasExtraRewardv2);
        }
        dismiss();
    };

    /**
     * setPkgConfig, setTotalTrueNum and setTodayTrueNum feed processLogic and the click handlers,
     * so they must be called before those run.
     */
    public void setPkgConfig(RedPacketRewardConfig pkgConfig) {
        this.mPkgConfig = pkgConfig;
    }

    public void setTotalTrueNum(int totalTrueNum) {
        this.mTotalTrueNum = totalTrueNum;
    }

    public void setTodayTrueNum(int todayTrueNum) {
        this.mTodayTrueNum = todayTrueNum;
    }

    public void setContinuTrueNum(int trueNum) {
        this.mTrueNum = trueNum;
    }

    /**
     * A single Runnable is created lazily and reused. Each run either shows the current second and
     * reposts itself after 1000 ms, or, at zero, enables the button. Starting from 3 it shows 3s,
     * 2s and 1s, then enables the button on the fourth run, about three seconds after the first
     * post.
     */
    protected Runnable getPlayerRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if(mTimes == 0){
                        mCancleBtn.setClickable(true);
                        mCancleBtn.setText("领奖，开始下一题");
                        mTimes = 3;
                    }else {
                        mCancleBtn.setText(mTimes + "s");
                        mTimes--;
                        mHandler.postDelayed(getPlayerRunnable(), 1000);
                    }
                }
            };
        }
        return mRunnable;
    }

    @Override
    public void dismiss() {
        if(mHandler != null){
            // Passing null removes every pending callback on this handler, which covers both the
            // countdown and the auto-close.
            mHandler.removeCallbacksAndMessages(null);
        }
        mTimes = 3;
        if(amountAnim != null){
            amountAnim.end();
            amountAnim.cancel();
        }
        super.dismiss();
    }

    public void setOnListener(OnListener onListener){
        mListener = onListener;
    }

    public void setAnswerData(AnswerBean answerData) {
        this.answerData = answerData;
    }

    /**
     * Back is ignored and outside touches are off, so the dialog closes only through its buttons,
     * the auto-close timer or an outside dismiss call.
     */
    @Override
    public void onBackPressed() {

    }
}
