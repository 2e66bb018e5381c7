/*
 * Shows the full-screen dialog that appears after a correct quiz answer, with the balance, the
 * reward, a level-up block and a withdrawal hint. Callers pass in the reward config, answer counts
 * and answer text through the setters before processLogic fills the views. processLogic also
 * advances the stored next level in QuizValueUtil, so the level block appears only once per level.
 * show() starts the looping animations and dismiss() stops them along with the button countdown.
 * The two buttons report the reward config id back through OnListener.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.FontManager;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.ScreenUtil;
import com.solrevel.android.ddhua.widget.CustomProportionImageView;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import java.util.Random;

/**
 * 答题答对弹框
 */

public class QuizResultTrueDialog extends BaseDialog {

    TextView mTotalPriceTv;
    LinearLayout mTopTipsRl;
    TextView mTopTipsPrice1Tv;
    TextView mTopTipsPrice2Tv;

    RelativeLayout m300Layout;
    ProgressBar m300Pb;
    TextView m300Tv;

    TextView mRewardTv;
    TextView mTips1Tv;
    ImageView mRewardBtn;
    TextView mCancleBtn;
    RelativeLayout mLevelRl;
    TextView mLevelTips;
    ProgressBar mLevelPb;
    TextView mLastLevel;
    TextView mCurrentLevel;
    TextView mLevelDesc;

    TextView tvPin;
    TextView tvText;
    CustomProportionImageView imvBg;
    ImageView imvFull;

    private QuizValueUtil mValueUtil;
    private RedPacketRewardConfig mPkgConfig;
    private DoubleRewardDialog doubleRewardDialog;
    private OnListener mListener;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Seconds left on the close-button countdown; the runnable counts it down to 0 and then resets
     * it to 3.
     */
    private int mTimes = 3;
    private int mTotalTrueNum = 0;
    private int mTodayTrueNum = 0;
    private int mTrueNum = 0;
    private AnswerBean answerData;
    private boolean isCanShow = false;

    private ObjectAnimator anim1, anim2, anim3, anim4, anim5;
    private AnimatorSet animatorSet, mWithdrawTipsAnim;

    public QuizResultTrueDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    /**
     * Picks the layout from the screen size: a height of 1920 or less, or a width above 1080 with
     * a height above 1920, gives the _1280 layout. Only a height above 1920 with a width of 1080
     * or less gives the default layout.
     */
    @Override
    protected int getLayoutId() {
        if (ScreenUtil.getScreenHeight()<= 1920) {
            return R.layout.ddbxh_dialog_quiz_result_true_1280;
        }else if(ScreenUtil.getScreenWidth()>1080&&ScreenUtil.getScreenHeight()>1920) {
            return R.layout.ddbxh_dialog_quiz_result_true_1280;
        }
        return R.layout.ddbxh_dialog_quiz_result_true;
    }

    /**
     * Keeps the dialog from closing on an outside touch. It also creates the main-thread Handler
     * that dismiss() and the countdown use.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
        mValueUtil = QuizValueUtil.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * Stretches the dialog window to fill the screen in both directions.
     */
    private void setWindowLocation() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Applies the serif Kai font from FontManager to the answer text view.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        FontManager.bindSerifMediumKai(tvText);
    }

    public void isShowDoubleDialog() {
        if (isCanShow) {
            isCanShow = false;
            if (doubleRewardDialog != null) {
                doubleRewardDialog.show();
            }
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Both buttons ignore rapid repeat taps through FastClickUtil. When a listener is set,
        // they read mPkgConfig.configId, so setPkgConfig must have been called first.
        mRewardBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            //打点
            XSSdk.onEvent("Character_AD_01");
            if (mListener != null) {
                mListener.OnRewardClose(mPkgConfig.configId);
            }
            dismiss();
        });
        // The close button reports the config id plus both extra-reward flags, so the listener can
        // decide what follows.
        mCancleBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            if (mListener != null) {
                mListener.OnDirectClose(mPkgConfig.configId,mPkgConfig.hasExtraReward,mPkgConfig.hasExtraRewardv2);
            }
            dismiss();
        });
    }

    /**
     * Reads answerData without a null check, so setAnswerData must come first. All reward, level
     * and tip views are filled only when mPkgConfig is set.
     */
    @Override
    protected void processLogic() {
        super.processLogic();
        mTotalPriceTv.setText(mValueUtil.getFormatValue(mValueUtil.getAccountBalance()) + "元");           //余额
        tvPin.setText(answerData.getAnswerTextPin());
        tvText.setText(answerData.getAnswerText());
        if (mPkgConfig != null) {
            String price = mValueUtil.getFormatValue(mPkgConfig.value);
            mRewardTv.setText("+" + price + "元");
            if (mPkgConfig.antiMode) {
                mTips1Tv.setVisibility(View.VISIBLE);
            } else {
                mTips1Tv.setVisibility(View.INVISIBLE);
            }
            //300提示
            if (mValueUtil.getAccountBalance() <= 300) {
                m300Layout.setVisibility(View.VISIBLE);
                m300Pb.setMax(300);
                m300Pb.setProgress((int) mValueUtil.getAccountBalance());
                String progress = mValueUtil.getFormatValue(mValueUtil.getAccountBalance() * 100 / 300) + "%";
                m300Tv.setText(progress);
            } else {
                m300Layout.setVisibility(View.INVISIBLE);
            }
            //等级信息
            Spanned level_desc;
            // Below level 29 the block says how many more correct answers reach the next level, as
            // nextLevelTitleCount minus mTotalTrueNum (for example 120 - 100 = 20). From level 29
            // up it shows a congratulation instead.
            if (mPkgConfig.level < 29) {
                // The level block appears only when this reward's level equals the stored next
                // level, i.e. on the answer that just levelled up; setNextLevel below advances it
                // afterwards.
                if (mPkgConfig.level == mValueUtil.getNextLevel()) {
                    mLevelRl.setVisibility(View.VISIBLE);
                    mLevelPb.setMax(1);
                    mLevelPb.setProgress(1);
                    // Random figure for the "better than X% of people" text: nextInt(9) gives 0 to
                    // 8, so the shown value is between 90 and 98.
                    int range = new Random().nextInt(10 - 1) + 1 + 89;
                    mLevelTips.setText("超过" + range + "%的人");
                    mLastLevel.setText("Lv" + (mPkgConfig.level - 1));
                    mCurrentLevel.setText("Lv" + mPkgConfig.level);
                    level_desc = Html.fromHtml("<font color='#FFFFFF'>还需答对</font><font color='#ECC83E'> "
                            + (mPkgConfig.nextLevelTitleCount - mTotalTrueNum)
                            + " </font><font color='#FFFFFF'>道题升到</font><font color='#ECC83E'> "
                            + (mPkgConfig.level + 1) + " </font><font color='#FFFFFF'>级</font");
                    mLevelDesc.setText(level_desc);
                } else {
                    mLevelRl.setVisibility(View.GONE);
                }
            } else {
                if (mPkgConfig.level == mValueUtil.getNextLevel()) {
                    mLevelRl.setVisibility(View.VISIBLE);
                    mLevelPb.setMax(1);
                    mLevelPb.setProgress(1);
                    int range = new Random().nextInt(10 - 1) + 1 + 89;
                    mLevelTips.setText("超过" + range + "%的人");
                    mLastLevel.setText("Lv" + (mPkgConfig.level - 1));
                    mCurrentLevel.setText("Lv" + mPkgConfig.level);
                    level_desc = Html.fromHtml("<font color='#FFFFFF'>恭喜您的用户等级达到</font><font color='#ECC83E'> "
                            + mPkgConfig.level + " </font><font color='#FFFFFF'>级</font>");
                    mLevelDesc.setText(level_desc);
                } else {
                    mLevelRl.setVisibility(View.GONE);
                }
            }
            // 全局奖励文案
            mTopTipsRl.setVisibility(View.GONE);
            // Below 300 the tip names the amount still missing. For example, a balance of 120.5
            // gives a formatted 179.5 to earn before 300 can be withdrawn.
            if (mValueUtil.getAccountBalance() < 300) {
                // 钱没到300
                Spanned top_tips_price1 = Html.fromHtml("<font color='#243853'>再赚 </font><font color='#D46251'>" + mValueUtil.getFormatValue(300f - mValueUtil.getAccountBalance()) + "</font><font color='#243853'> 元</font>");
                mTopTipsPrice1Tv.setText(top_tips_price1);
                Spanned top_tips_price2 = Html.fromHtml("<font color='#243853'>可提现 </font><font color='#D46251'>300</font><font color='#243853'> 元</font>");
                mTopTipsPrice2Tv.setText(top_tips_price2);
                mTopTipsRl.setVisibility(View.VISIBLE);
            } else {
                // 钱大于等于300
                mValueUtil.getWithdrawConfig((WithdrawConfigBean bean) -> {
                    if (bean != null && bean.withdrawConfigs != null && bean.withdrawConfigs.size() > 0) {
                        for (WithdrawItemV3 item : bean.withdrawConfigs) {
                            if (item != null && !TextUtils.isEmpty(item.balance)) {
                                if (item.balance.equals("300")) {
                                    // The login-day count comes from the item itself when the
                                    // server tracks logins, and from the bean otherwise.
                                    int currentDays = 0;
                                    if (bean.serverLogin) {
                                        currentDays = item.daysLogin;
                                    } else {
                                        currentDays = bean.daysLogin;
                                    }
                                    // If the days are not yet enough, the tip asks for more
                                    // answers today while fewer than 80 are done. For example, 50
                                    // answered today gives 80 - 50 + 1 = 31.
                                    if (currentDays < item.totalDdays) {
                                        // 天数不够
                                        if (mTodayTrueNum < 80) {
                                            // 今日答题数不够
                                            int need = 80 - mTodayTrueNum + 1;
                                            if (need <= 0) {
                                                need = 1;
                                            }
                                            Spanned top_tips_price1 = Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>" + need + "</font><font color='#243853'> 题</font>");
                                            mTopTipsPrice1Tv.setText(top_tips_price1);
                                            Spanned top_tips_price2 = Html.fromHtml("<font color='#243853'>可提现</font>");
                                            mTopTipsPrice2Tv.setText(top_tips_price2);
                                            mTopTipsRl.setVisibility(View.VISIBLE);
                                            continue;
                                        } else {
                                            // 今日答题数够了
                                            currentDays++;
                                            if (currentDays >= item.totalDdays) {
                                                mValueUtil.getWithdrawConfig(true);
                                            }
                                        }
                                    } else {
                                        // 天数够了,看答题次数
                                        if (mPkgConfig.level < 29) {
                                            int need = mValueUtil.getLevelNeedTopics(mPkgConfig.level + 1) - mTotalTrueNum + 1;
                                            if (need <= 0) {
                                                need = 1;
                                            }
                                            Spanned top_tips_price1 = Html.fromHtml("<font color='#243853'>今日再答</font><font color='#D46251'>" + need + "</font><font color='#243853'> 题</font>");
                                            mTopTipsPrice1Tv.setText(top_tips_price1);
                                            Spanned top_tips_price2 = Html.fromHtml("<font color='#243853'>可升级 </font><font color='#D46251'>" + (mPkgConfig.level + 1) + "</font><font color='#243853'> 级</font>");
                                            mTopTipsPrice2Tv.setText(top_tips_price2);
                                            mTopTipsRl.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
            // Stores level + 1 as the next level, so the next dialog shows the level block only
            // once that level is reached. It also records this config's answer target.
            mValueUtil.setNextLevel(mPkgConfig.level+1);
            mValueUtil.setNextLevelAnswer(mPkgConfig.nextLevelTitleCount);
            // The reward value is recorded only when the balance is from 280 up to just below 300.
            if (mValueUtil.getAccountBalance() >= 280 && mValueUtil.getAccountBalance() < 300) {
                mValueUtil.setLastAnswerNum(mPkgConfig.value);
            }
        }

        //倒计时逻辑
        if (!XSBusiSdk.hasDTInterval()) {
            mCancleBtn.setText("领奖，开始下一题");
        } else {
            mCancleBtn.setText("3s");
            mCancleBtn.setClickable(false);
            mHandler.post(getPlayerRunnable());
        }
    }

    public void setPkgConfig(RedPacketRewardConfig config) {
        mPkgConfig = config;
    }

    public void setTotalTrueNum(int num) {
        mTotalTrueNum = num;
    }

    public void setTodayTrueNum(int num) {
        mTodayTrueNum = num;
    }

    public void setContinuTrueNum(int num) {
        mTrueNum = num;
    }

    public void setAnswerData(AnswerBean data) {
        this.answerData = data;
    }

    /**
     * Builds one runnable lazily and reuses it, so each step posts itself again. Starting from
     * mTimes 3, the button shows 3s, 2s and 1s one second apart. The run after that re-enables it,
     * restores the label and resets mTimes to 3.
     */
    protected Runnable getPlayerRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mTimes == 0) {
                        mCancleBtn.setClickable(true);
                        mCancleBtn.setText("领奖，开始下一题");
                        mTimes = 3;
                    } else {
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
    public void show() {
        super.show();
        showFullAnimator();
    }

    /**
     * Builds the animation set once and reuses it on later shows. The result image pops in by
     * scaling from 0 to 1 with overshoot while fading from 0.2 to 1 over one second. The glow
     * image spins a full turn every 7 seconds without end, and the tip row sways between -7 and 7
     * pixels every 2 seconds without end.
     */
    private void showFullAnimator() {
        if (animatorSet == null || anim1 == null || anim2 == null || anim3 == null || anim4 == null || anim5 == null) {
            animatorSet = new AnimatorSet();

            anim1 = ObjectAnimator.ofFloat(imvFull, "scaleX", 0.0f, 1.0f);
            anim1.setInterpolator(new OvershootInterpolator());
            anim1.setRepeatCount(0);
            anim1.setDuration(1000);

            anim2 = ObjectAnimator.ofFloat(imvFull, "scaleY", 0.0f, 1.0f);
            anim2.setInterpolator(new OvershootInterpolator());
            anim2.setRepeatCount(0);
            anim2.setDuration(1000);

            anim3 = ObjectAnimator.ofFloat(imvFull, "alpha", 0.2f, 1.0f);
            anim3.setInterpolator(new LinearInterpolator());
            anim3.setRepeatCount(0);
            anim3.setDuration(1000);

            anim4 = ObjectAnimator.ofFloat(imvBg, "rotation", -360f);
            anim4.setInterpolator(new LinearInterpolator());
            anim4.setRepeatCount(ObjectAnimator.INFINITE);
            anim4.setDuration(7000);

            anim5 = ObjectAnimator.ofFloat(mTopTipsRl, "translationX", -7f, 7f, -7f);
            anim5.setInterpolator(new LinearInterpolator());
            anim5.setRepeatCount(ObjectAnimator.INFINITE);
            anim5.setDuration(2000);
            anim5.start();

            animatorSet.playTogether(anim1, anim2, anim3, anim4, anim5);
        }
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
        if (animatorSet != null) animatorSet.end();
    }

    /**
     * Left empty so the back key does nothing; the dialog closes only through its two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the two ways out of the dialog: the reward button and the direct close button.
     */
    public interface OnListener {
        void OnRewardClose(String configId);

        void OnDirectClose(String configId, boolean hasExtraReward,boolean hasExtraRewardv2);

    }
}
