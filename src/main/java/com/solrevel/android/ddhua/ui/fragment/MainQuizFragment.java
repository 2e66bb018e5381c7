/*
 * Runs the quiz screen. It loads a question list from the JSON string that UnityNative supplies,
 * or from a bundled asset, and shows the question at the current position in one of three answer
 * layouts. A correct answer, from the two-choice buttons or from the spell and write views'
 * callbacks, advances the position and counters. In business mode it also asks XSBusiSdk for a
 * red-packet reward, and the result picks which reward dialog is shown next. Progress toward the
 * next luck-draw point lives in static fields on MainActivity and is written to the database by
 * saveRecordToDB after answers. SDK replies are posted back onto a main-looper handler, and
 * one-off dialogs are guarded by SharedPreferences flags.
 */
package com.solrevel.android.ddhua.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseMVPFragment;
import com.solrevel.android.ddhua.event.RxBus;
import com.solrevel.android.ddhua.event.UserAmountMsg;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.solrevel.android.ddhua.model.bean.DailyTaskRecordBean;
import com.solrevel.android.ddhua.model.bean.LuckDrawRecordBean;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.bean.StatisticalRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.presenter.MainQuizPresenter;
import com.solrevel.android.ddhua.presenter.contract.MainQuizContract;
import com.solrevel.android.ddhua.ui.activity.MainActivity;
import com.solrevel.android.ddhua.ui.dialog.AccountConfirmDialog;
import com.solrevel.android.ddhua.ui.dialog.AnswerTipDialog;
import com.solrevel.android.ddhua.ui.dialog.CongratsDialog;
import com.solrevel.android.ddhua.ui.dialog.DivinationDialog;
import com.solrevel.android.ddhua.ui.dialog.DoubleRewardDialog;
import com.solrevel.android.ddhua.ui.dialog.FirstEnterDialog;
import com.solrevel.android.ddhua.ui.dialog.ForecastReduceDialog;
import com.solrevel.android.ddhua.ui.dialog.ForecastResultDialog;
import com.solrevel.android.ddhua.ui.dialog.ForecastTaskDialog;
import com.solrevel.android.ddhua.ui.dialog.ForecastTurntableDialog;
import com.solrevel.android.ddhua.ui.dialog.LoadingDialog;
import com.solrevel.android.ddhua.ui.dialog.LuckForecastDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgBufferDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgBufferFailDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgNewUserAnswerDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgNewUserDialog;
import com.solrevel.android.ddhua.ui.dialog.PkgTurntableDialog;
import com.solrevel.android.ddhua.ui.dialog.QuizResultFalseDialog;
import com.solrevel.android.ddhua.ui.dialog.QuizResultTrueNewDialog;
import com.solrevel.android.ddhua.ui.dialog.RewardDialog;
import com.solrevel.android.ddhua.ui.dialog.WithdrawDailyDialog;
import com.solrevel.android.ddhua.ui.dialog.WithdrawRedTaskDialog;
import com.solrevel.android.ddhua.utils.AssetUtil;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.LogUtil;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.ScreenUtil;
import com.solrevel.android.ddhua.utils.SharedPreferencesUtil;
import com.solrevel.android.ddhua.utils.TimeUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.solrevel.android.ddhua.utils.UMengStatisticsUtil;
import com.solrevel.android.ddhua.widget.AnswerLayoutView;
import com.solrevel.android.ddhua.widget.SpellLayoutView;
import com.solrevel.android.ddhua.widget.WriteLayoutView;
import com.solrevel.android.ddhua.widget.text.SerifHeiKaiTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import butterknife.BindView;

/**
 * Besides the presenter's view contract, it implements both layout callbacks, so the spell and
 * write views report their results through answerResult. The two-choice buttons report through
 * checkAnswer.
 */
public class MainQuizFragment extends BaseMVPFragment<MainQuizContract.Presenter> implements MainQuizContract.View,
        SpellLayoutView.AnswerResultCallback,WriteLayoutView.AnswerResultCallback {
    /**
     * Page name passed to MobclickAgent in onResume and onPause, so page-time analytics are paired
     * under one key.
     */
    private static final String TAG = "MainQuizFragment";

    @BindView(R.id.imv_tip)
    ImageView imvTip;
    @BindView(R.id.imv_next)
    ImageView imvNext;

    @BindView(R.id.tv_answer_1)
    SerifHeiKaiTextView tvAnswer1;
    @BindView(R.id.imv_answer_button1)
    ImageView imvAnswerButton1;
    @BindView(R.id.tv_answer_2)
    SerifHeiKaiTextView tvAnswer2;
    @BindView(R.id.imv_answer_button2)
    ImageView imvAnswerButton2;
    @BindView(R.id.imv_error_tip)
    ImageView imvErrorTip;
    @BindView(R.id.ll_answer_select)
    LinearLayout llAnswerSelect;
    @BindView(R.id.quiz_number_tv)
    TextView mQuizNumberTv;
    @BindView(R.id.quiz_total_true_answer_tv)
    TextView mTotalTrueAnswerTv;
    @BindView(R.id.quiz_progress_pkg_iv)
    ImageView mPkgIv;
    /**
     * Its checked state is persisted under quiz_tips_switch and decides whether the presenter
     * plays the top scrolling tips.
     */
    @BindView(R.id.quiz_tips_switch)
    CheckBox mTipsSwitch;
    @BindView(R.id.quiz_progress_bar)
    ImageView mQuizProgressBar;
    @BindView(R.id.quiz_current_true_num_tv)
    TextView mProgressCurrentNumTv;
    @BindView(R.id.quiz_progress_total_tv)
    TextView mProgressTotalNumTv;
    @BindView(R.id.quiz_questions_left_tv)
    TextView mQuestionsLeftTv;
    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;
    @BindView(R.id.quiz_pkg_tips)
    ImageView mPkgTips;
    @BindView(R.id.interval_reward_rl)
    RelativeLayout mIntervalRewardRl;
    @BindView(R.id.interval_reward_bg)
    ImageView mIntervalRewardBg;
    @BindView(R.id.interval_reward_ll)
    LinearLayout mIntervalRewardLl;
    @BindView(R.id.interval_reward_name)
    TextView mIntervalRewardName;
    @BindView(R.id.interval_reward_price)
    TextView mIntervalRewardPrice;
    @BindView(R.id.interval_reward_head)
    ImageView mIntervalRewardHead;
    @BindView(R.id.quiz_top_scoll_tips1)
    ImageView mTopScollTips1;
    @BindView(R.id.quiz_top_scoll_tips2)
    ImageView mTopScollTips2;
    @BindView(R.id.quiz_top_scoll_tips3)
    RelativeLayout mTopScollTips3;
    @BindView(R.id.quiz_top_scoll_nickname)
    TextView mNickname;
    @BindView(R.id.quiz_top_scoll_user_img)
    ImageView mUserImg;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.imv_tip_type)
    ImageView imvTipType;

    /**
     * Only one of these three answer views is visible at a time; updateQuestionView picks it from
     * the question's answer type.
     */
    @BindView(R.id.view_answer)
    AnswerLayoutView viewAnswer;
    @BindView(R.id.view_spell)
    SpellLayoutView viewSpell;
    @BindView(R.id.view_write)
    WriteLayoutView viewWrite;

    /**
     * Pulse animation for the tip button. It is built on the first startTipAnimator call, reused
     * afterwards, and ended each time a new question loads.
     */
    private AnimatorSet animatorSet;
    /**
     * Reassigned by its own listener to a short reset animator, so it does not always refer to the
     * upward slide that showErrorTip started.
     */
    private ObjectAnimator errorTipAnimator;
    private ObjectAnimator anim1, anim2;

    /**
     * Host callbacks set through setOnClickListener. It can be null, so every call site checks it
     * first.
     */
    private OnClickListener mListener;
    /**
     * Parsed once in initData. The current position is mapped onto it modulo its size, so the same
     * questions repeat after the end.
     */
    private List<AnswerBean> answerList;
    /**
     * One-based position of the shown question. It keeps growing past the list size and is
     * persisted as the answer progress.
     */
    private int mCurrentQuestionPos = 1;
    /**
     * Correct answers across all sessions. It is restored from the quiz record and drives the
     * milestone dialogs and the draw progress.
     */
    private int mTotalTrueAnswerNum = 0;
    /**
     * Correct answers for the date in mTodayTimeStr, restored from the daily record stored under
     * that date string.
     */
    private int mTodayTrueAnswerNum = 0;
    /**
     * Streak of consecutive correct answers. Skipping a question or closing after a wrong one
     * resets it, and the result dialog receives it.
     */
    private int mContinuousTrueNum = 0;

    private DBManager mDBManager;
    private SpannableStringBuilder mRewardText;
    private RewardDialog rewardDialog;
    private QuizResultTrueNewDialog mTrueDialog;
    private QuizResultFalseDialog mFalseDialog;
    private DoubleRewardDialog mDoubleRewardDialog;
    private AnswerTipDialog answerTipDialog;
    private LoadingDialog mLoadingDialog;
    private PkgTurntableDialog mPkgTurntableDialog;
    private PkgNewUserDialog mPkgNewUserDialog;
    private PkgNewUserAnswerDialog pkgNewUserAnswerDialog;
    private WithdrawDailyDialog mWithdrawDailyDialog;
    private QuizValueUtil mValueUtil;
    private SharedPreferencesUtil mSpUtil;
    private boolean isFirstQuizSeeVideo = false;
    /**
     * Time from QuizValueUtil.getSystemTime, taken once in initLastData. initWidget stores it as
     * the first-enter time.
     */
    private long mTodayTime = 0;
    /**
     * Formatted date used as the key of the daily task record and for once-per-day bookkeeping in
     * saveRecordToDB.
     */
    private String mTodayTimeStr = "";
    /**
     * Bound to the main looper, so SDK callbacks that post through it touch views on the UI
     * thread. onDestroy clears it.
     */
    private Handler mHandler;

    private PkgBufferDialog mBufferDialog;
    private PkgBufferFailDialog mBufferFailDialog;
    /**
     * Null until the first updateQuestionView call that finds a non-empty list. The click handlers
     * read its answer position and tip text.
     */
    private AnswerBean mCurrentQuestion;
    /**
     * Package icon animation that the presenter hands back through OnPkgIvAnim. The progress code
     * starts and ends it.
     */
    private AnimatorSet mPkgAnim;

    private WithdrawRedTaskDialog mRedTaskDialog;
    private AnimatorSet mIntervalAnim;
    /**
     * Kept as one instance so that removeCallbacks in dismissDelayLoading matches the runnable
     * that showDelayLoading posted.
     */
    private Runnable mDelayLoadingRunnable;

    /**
     * Set when each question is shown. answerResult reports the difference to now as the answer
     * time.
     */
    private long startAnswerTime;
    /**
     * Measured full width of the progress bar. It stays 0 until the first layout pass, which is
     * why callers defer setProgress through a layout listener.
     */
    private int progressWidth;


    /**
     * No arguments bundle is set, so all state comes from the database and preferences in initData
     * and initWidget.
     */
    public static MainQuizFragment getInstance() {
        MainQuizFragment fragment = new MainQuizFragment();

        return fragment;
    }

    @Override
    protected MainQuizContract.Presenter bindPresenter() {
        return new MainQuizPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.ddbxh_fragment_main_quiz_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The question source is tried in order. A non-empty UnityNative JSON string comes first;
        // otherwise one of two assets is chosen by XSBusiSdk.isUserAnswer.
        super.initData(savedInstanceState);

        mDBManager = DBManager.getInstance();
        mSpUtil = SharedPreferencesUtil.getInstance();
        mValueUtil = QuizValueUtil.getInstance();

        Gson gson = new Gson();
        try {
            if (!TextUtils.isEmpty(UnityNative.getAnswerJson())) {
                // A malformed UnityNative string throws here, and the catch below then parses the
                // asset instead.
                answerList = gson.fromJson(UnityNative.getAnswerJson(),new TypeToken<List<AnswerBean>>(){}.getType());
            }else{
                answerList = gson.fromJson(XSBusiSdk.isUserAnswer()?
                                AssetUtil.getStringFromAsset(getActivity(), "answer_data_new.json") :
                                AssetUtil.getStringFromAsset(getActivity(), "answer_data.json"),
                        new TypeToken<List<AnswerBean>>() {
                        }.getType());
            }
        }catch (Exception e){
            // The fallback parse has no handler of its own, so a failure in the asset itself is
            // thrown out of initData.
            answerList = gson.fromJson(XSBusiSdk.isUserAnswer()?
                            AssetUtil.getStringFromAsset(getActivity(), "answer_data_new.json") :
                            AssetUtil.getStringFromAsset(getActivity(), "answer_data.json"),
                    new TypeToken<List<AnswerBean>>() {
                    }.getType());
        }


        // Created before any click or SDK callback can post to it; the delayed loading dialog and
        // the reward callbacks all use it.
        mHandler = new Handler(Looper.getMainLooper());


        // Shared reward text shown once the draw target is reached. The span colours the
        // characters at indices 9 and 10, since the end index 11 is exclusive.
        mRewardText = new SpannableStringBuilder("获得提现机会，快去提现吧");
        mRewardText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_E05056)), 9,11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // The package animation is prepared before the first question loads, because loading can
        // reach code that starts mPkgAnim.
        mPresenter.initPkgAnim(mPkgIv);
        // Without these registrations, correct answers in the spell and write layouts would never
        // reach answerResult.
        viewSpell.setAnswerResultCallback(this);
        viewWrite.setAnswerResultCallback(this);

        // 初始化最近的数据,以及根据数据去显示对应item
        initLastData();
        // Runs after initLastData so that the restored position and counters decide which question
        // and layout appear.
        OnLoadQuestionView();

        // Business mode shows the progress bar, the package icon, the remaining count and the tips
        // switch. Otherwise they are hidden and the switch is forced off.
        if (mValueUtil.getBuisOpen()) {
            mPkgIv.setVisibility(View.VISIBLE);
            mQuestionsLeftTv.setVisibility(View.VISIBLE);
            rl_progress.setVisibility(View.VISIBLE);
            mTipsSwitch.setVisibility(View.VISIBLE);

            mPresenter.initTopScollAnim(mTopScollTips1, mTopScollTips2);
            mTipsSwitch.setChecked(mSpUtil.getBoolean("quiz_tips_switch", true));

            // The flag is cleared before the dialog shows, so it appears only once per install.
            // Playback pauses while it is up and resumes when it is dismissed.
            if (mSpUtil.getBoolean("first_time_enter", true)) {
                mSpUtil.putBoolean("first_time_enter", false);
                // mTodayTime was already set by initLastData, so this stores today's time rather
                // than 0.
                mSpUtil.putLong("first_time_enter_time", mTodayTime);
                mPresenter.setPlayWhenReady(false);
                FirstEnterDialog dialog = new FirstEnterDialog(getContext());
                dialog.setOnDismissListener(dialog1 -> mPresenter.setPlayWhenReady(true));
                dialog.show();
            }

        } else {
            mPkgIv.setVisibility(View.GONE);
            mQuestionsLeftTv.setVisibility(View.INVISIBLE);
            rl_progress.setVisibility(View.INVISIBLE);
            mTipsSwitch.setVisibility(View.GONE);
            mTipsSwitch.setChecked(false);
        }

        // When the stored current_time is under ten minutes old, statistics10Minutes is scheduled
        // with the elapsed time as its delay. For example, 4 minutes elapsed sends the event 4
        // minutes later. A missing key reads as 0, which gives a huge difference, so nothing is
        // scheduled.
        long lastDuringTime = mSpUtil.getLong("current_time", 0);
        long duringTime = System.currentTimeMillis() - lastDuringTime;
        if (duringTime < 10 * 60 * 1000) {
            statistics10Minutes(duringTime);
        }


    }

    @Override
    protected void initClick() {
        super.initClick();
        // Each change is persisted and applied to the scrolling tips at once. Answer_02 is sent at
        // most once per question position up to 97, because dm_tag remembers the last reported
        // position. Toggling twice on position 12 reports once.
        mTipsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSpUtil.putBoolean("quiz_tips_switch", isChecked);
            mPresenter.setPlayScollAnim(isChecked);
            int tag = mSpUtil.getInt("dm_tag", 0);
            if (mCurrentQuestionPos <= 97) {
                if(tag != mCurrentQuestionPos) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("isOpen", isChecked);
                    params.put("answerPosition", mCurrentQuestion.getAnswerPosition());
                    XSSdk.onEvent("Answer_02", new Gson().toJson(params));
                    mSpUtil.putInt("dm_tag", mCurrentQuestionPos);
                }
            }
        });
        // FastClickUtil drops rapid repeat taps. The button's shown text is compared with the
        // correct answer, and the index tells checkAnswer which button icon to mark.
        tvAnswer1.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {return;}
            checkAnswer(tvAnswer1.getText().toString(), 1);
        });

        tvAnswer2.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {return;}
            checkAnswer(tvAnswer2.getText().toString(), 2);
        });

        mPkgIv.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {return;}
            checkPkgReward();
        });

        // Skipping sends Answer_04 once per position, as the other handlers do, then breaks the
        // streak. The position moves on without counting an answer.
        imvNext.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {return;}
            int tag = mSpUtil.getInt("next_tag", 0);
            if (mCurrentQuestionPos <= 97) {
                if (tag != mCurrentQuestionPos) {
                    XSSdk.onEvent("Answer_04", "{\"answerPosition\":\"" + mCurrentQuestion.getAnswerPosition() + "\"}");
                    mSpUtil.putInt("next_tag", mCurrentQuestionPos);
                }
            }

            mContinuousTrueNum = 0;
            mCurrentQuestionPos++;
            OnLoadQuestionView();
        });

        // Answer_03 follows the same once-per-position rule, tracked under tip_tag, before the tip
        // sound plays and the tip dialog shows.
        imvTip.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {return;}
            int tag = mSpUtil.getInt("tip_tag", 0);
            // tip点击事件统计
            if (mCurrentQuestionPos <= 97) {
                if(tag != mCurrentQuestionPos) {
                    XSSdk.onEvent("Answer_03", "{\"answerPosition\":\"" + mCurrentQuestion.getAnswerPosition() + "\"}");
                    mSpUtil.putInt("tip_tag", mCurrentQuestionPos);
                }
            }
            mPresenter.startTipMusic(getActivity());
            // The tip dialog is reused; getAnswerTipDialog only replaces its text and pinyin for
            // the current question.
            getAnswerTipDialog(mCurrentQuestion.getAnswerText(),mCurrentQuestion.getAnswerTextPin()).show();
        });

    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Playback resumes only when this fragment is the visible page, so a resumed host activity
        // does not play audio for a hidden tab.
        if (getUserVisibleHint()) {
            mPresenter.setPlayWhenReady(true);
        }

        if (mValueUtil.getBuisOpen()) {
            if (mTipsSwitch != null) {
                mPresenter.setPlayScollAnim(mTipsSwitch.isChecked());
            }
            // tips_03_show is set outside this class. It is consumed here, and cleared first, so
            // the scrolling user tip plays once per request.
            if (mSpUtil.getBoolean("tips_03_show", false)) {
                mSpUtil.putBoolean("tips_03_show", false);
                showUserTips();
            }
            if(mSpUtil != null) {
                if(getUserVisibleHint()) {
                    // Same check as in setUserVisibleHint. new_user_03_show_dialog is set before
                    // the forecast dialog, so it runs once even when the difference is not
                    // positive. For example, 30 marks minus a first-draw limit of 20 shows 10,
                    // while 20 minus 20 shows nothing.
                    if (!mSpUtil.getBoolean("new_user_03_show_dialog", false)) {
                        if(mSpUtil.getBoolean("user_withdraw_show_dialog", false)) {
                            mSpUtil.putBoolean("new_user_03_show_dialog", true);
                            int dValue = XSBusiSdk.getQuestionMarkNum() - XSBusiSdk.getFirstDrawLimit();
                            if(dValue > 0) {
                                LuckForecastDialog luckForecastDialog = new LuckForecastDialog(getContext());
                                luckForecastDialog.setNextNum(dValue).show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the package tip and ends its animation when no type-1 draw record is still inside its
     * ten-minute window, then redraws the progress bar from the shared MainActivity counters.
     */
    public void stopPkgAnim() {
        if (mPkgAnim != null && mPkgTips != null &&
                mPkgTips.getVisibility() == View.VISIBLE && !checkPkgCanJump()) {
            mPkgTips.setVisibility(View.INVISIBLE);
            mPkgAnim.end();


            // Before the first layout the bar reports width 0. The listener captures the width
            // once, draws, and unregisters itself so it does not run on every layout pass.
            if (progressWidth <= 0) {
                ViewTreeObserver vto = mQuizProgressBar.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        progressWidth = mQuizProgressBar.getWidth();
                        setProgress(MainActivity.mProgressAnswerNum, MainActivity.mNextLuckDrawNum);
                        vto.removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                setProgress(MainActivity.mProgressAnswerNum, MainActivity.mNextLuckDrawNum);
            }
            // The current label is capped at the target. Progress 7 with target 5 shows 5 of 5.
            mProgressCurrentNumTv.setText("" + Math.min(MainActivity.mProgressAnswerNum, MainActivity.mNextLuckDrawNum));
            mProgressTotalNumTv.setText("" + MainActivity.mNextLuckDrawNum);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mPresenter != null) {
                mPresenter.setPlayWhenReady(true);
            }
            // With no open draw in MainActivity and no recent type-1 record, a visible package tip
            // is cleared, as in stopPkgAnim, but without redrawing the bar.
            if (!MainActivity.isAvailable && mPkgAnim != null && mPkgTips != null &&
                    mPkgTips.getVisibility() == View.VISIBLE && !checkPkgCanJump()) {
                mPkgTips.setVisibility(View.INVISIBLE);
                mPkgAnim.end();
            }

            if(mSpUtil != null) {
                // Mirrors the once-only forecast dialog in onResume, so it appears on whichever of
                // the two runs first after the withdraw dialog flag is set.
                if (!mSpUtil.getBoolean("new_user_03_show_dialog", false)) {
                    if(mSpUtil.getBoolean("user_withdraw_show_dialog", false)) {
                        mSpUtil.putBoolean("new_user_03_show_dialog", true);
                        int dValue = XSBusiSdk.getQuestionMarkNum() - XSBusiSdk.getFirstDrawLimit();
                        if(dValue > 0) {
                            LuckForecastDialog luckForecastDialog = new LuckForecastDialog(getContext());
                            luckForecastDialog.setNextNum(dValue).show();
                        }
                    }
                }
            }
        } else {
            if (mPresenter != null) {
                mPresenter.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void OnLoadQuestionView() {
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            updateQuestionView();
        }
    }


    /**
     * Restores the position, the total and the draw progress from the saved quiz record. Without a
     * record these keep their field defaults and only the draw point is computed.
     */
    private void initLastData() {
        mTodayTime = QuizValueUtil.getSystemTime();
        mTodayTimeStr = TimeUtil.getDateFormat().format(new Date(mTodayTime));
        QuizRecordBean recordBean = mDBManager.getQuizRecord();
        if (recordBean != null) {
            mTotalTrueAnswerNum = recordBean.getTotalTrueAnswer();
            mCurrentQuestionPos = recordBean.getAnswerProgress();
            MainActivity.mProgressAnswerNum = recordBean.getCurrentRewardProgress();
            MainActivity.mNextLuckDrawNum = recordBean.getNextRewardPos();
        } else {
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum);
        }

        // The draw target is always recomputed from the restored progress, so the shared
        // MainActivity value matches the SDK's draw points on start.
        MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum);
        // Like initPkgProgress, which does it from 5 answers on: at exactly 5 answers with a draw
        // point of 5, the target moves on to the next point.
        if(MainActivity.mNextLuckDrawNum == 5 && MainActivity.mProgressAnswerNum == 5) {
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum+ 1);
        }

        // The record is looked up by today's date string, so on a new day none is found and the
        // today count stays 0.
        DailyTaskRecordBean dailyTaskRecordBean = mDBManager.getDailyTaskRecord(mTodayTimeStr);
        if (dailyTaskRecordBean != null) {
            mTodayTrueAnswerNum = dailyTaskRecordBean.getTodayAnswerNum();
        }
    }

    private void updateQuestionView() {
        // Starts the timer for the answer duration that answerResult reports.
        startAnswerTime = System.currentTimeMillis();
        // The show event T<pos>_01 is sent once per position. The record saved here is also what
        // checkAnswer and the dialogs later look up to send their _02, _03 and _04 events once
        // each.
        StatisticalRecordBean bean = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
        if (bean == null || !bean.isShow()) {
            XSSdk.onEvent("T" + mCurrentQuestionPos,"{\"Quiz\":\"T" + mCurrentQuestionPos + "_01\"}");
            mDBManager.saveStatisticalRecord(new StatisticalRecordBean().setRecordSubjectPos((long) mCurrentQuestionPos).setShow(true));
            UMengStatisticsUtil.getInstance().reportOnEvent("Quiz","T" + mCurrentQuestionPos,"T" + mCurrentQuestionPos + "_01");
        }

        // The number and total are drawn before the empty-list check, so they still update when no
        // questions loaded.
        mQuizNumberTv.setText(mCurrentQuestionPos + "");
        mTotalTrueAnswerTv.setText(mTotalTrueAnswerNum + "");

        if (answerList.size() == 0) {
            return;
        }
        // 显示当前答题
        mCurrentQuestion = answerList.get((mCurrentQuestionPos - 1) % answerList.size());
        // The question's audio is requested by its answer position as a string.
        mPresenter.playUrl(String.valueOf(mCurrentQuestion.getAnswerPosition()));


        // Type 2 uses the spell view at 340 dp, type 1 the write view at 430 dp, and any other
        // value the two-choice view at 300 dp. The content height is set to fit the chosen layout.
        if(mCurrentQuestion.getAnswerType() == 2) {
            imvTipType.setVisibility(View.GONE);
            viewSpell.setVisibility(View.VISIBLE);
            viewSpell.setAnswerData(mCurrentQuestion, mTotalTrueAnswerNum, mCurrentQuestionPos);
            viewWrite.setVisibility(View.GONE);
            viewAnswer.setVisibility(View.GONE);
            llAnswerSelect.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.height = ScreenUtil.dpToPx(340);
            ll_content.setLayoutParams(layoutParams);
        } else if (mCurrentQuestion.getAnswerType() == 1) {
            imvTipType.setVisibility(View.VISIBLE);
            viewWrite.setVisibility(View.VISIBLE);
            viewWrite.setAnswerData(mCurrentQuestion, mTotalTrueAnswerNum,mCurrentQuestionPos);
            viewSpell.setVisibility(View.GONE);
            viewAnswer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.height = ScreenUtil.dpToPx(430);
            ll_content.setLayoutParams(layoutParams);
            llAnswerSelect.setVisibility(View.GONE);
        } else {
            imvTipType.setVisibility(View.GONE);
            viewWrite.setVisibility(View.GONE);
            viewSpell.setVisibility(View.GONE);
            viewAnswer.setVisibility(View.VISIBLE);

            viewAnswer.setAnswerData(mCurrentQuestion,mTotalTrueAnswerNum,mCurrentQuestionPos);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.height = ScreenUtil.dpToPx(300);
            ll_content.setLayoutParams(layoutParams);
            llAnswerSelect.setVisibility(View.VISIBLE);
            imvAnswerButton1.setBackgroundResource(R.mipmap.ddbxh_icon_answer_default);
            imvAnswerButton2.setBackgroundResource(R.mipmap.ddbxh_icon_answer_default);

            // The first question always puts the correct answer on the left. After that
            // nextInt(10) % 2 is 0 for five of its ten values, so the correct answer is on the
            // left half the time.
            if(mCurrentQuestionPos == 1 || new Random().nextInt(10) % 2 == 0) {
                tvAnswer1.setText(mCurrentQuestion.getAnswer());
                tvAnswer2.setText(mCurrentQuestion.getErrorAnswer());
            } else {
                tvAnswer1.setText(mCurrentQuestion.getErrorAnswer());
                tvAnswer2.setText(mCurrentQuestion.getAnswer());
            }
            // Re-enables both buttons, which checkAnswer disabled while the previous answer was
            // handled.
            tvAnswer1.setEnabled(true);
            tvAnswer2.setEnabled(true);
        }

        // Stops the tip pulse left over from the previous question.
        if (animatorSet != null) {
            animatorSet.end();
        }

        if (mValueUtil.getBuisOpen()) {
            // Progress is refreshed and events are reported on every load in business mode, before
            // any milestone dialogs are considered.
            initPkgProgress();
            reportInfo();
            if (mListener != null) {//  刷新题目
                mListener.OnUpdateQuestion();
            }

            // 占卜逻辑
            if(XSBusiSdk.getDesensitization()) {
                // Only the 20-answer turntable reads its flag without clearing it here; the 25 and
                // 35 branches clear their own flags before showing their dialogs.
                if (mTotalTrueAnswerNum == 20) {
                    // 在主界面显示--20题,占卜转盘
                    if (mSpUtil.getBoolean("tuomin_20ti", true)) {
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            ForecastTurntableDialog forecastTurntableDialog = new ForecastTurntableDialog(getActivity());
                            forecastTurntableDialog.setOnListener(() -> {
                                XSSdk.onEvent("Forecast_Turntable_Reward");
                                // 弹出任务提示框
                                new ForecastTaskDialog(getActivity()).show();
                            });
                            forecastTurntableDialog.show();
                        }
                    }

                }
                if (mTotalTrueAnswerNum == 25) {
                    if (mSpUtil.getBoolean("tuomin_25ti", true)) {
                        mSpUtil.putBoolean("tuomin_25ti", false);
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            ForecastReduceDialog forecastReduceDialog = new ForecastReduceDialog(getActivity());
                            forecastReduceDialog.show();
                        }
                    }
                }
                if(mTotalTrueAnswerNum == 35) {
                    if (mSpUtil.getBoolean("tuomin_35ti", true)) {
                        mSpUtil.putBoolean("tuomin_35ti", false);
                        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                            AccountConfirmDialog accountConfirmDialog = new AccountConfirmDialog(getActivity());
                            accountConfirmDialog.show();
                        }
                    }
                }

                // This milestone checks today's count, not the total. tuomin_40ti is cleared only
                // when the divination dialog's listener fires, and the SDK reply is moved to the
                // UI thread with runOnUiThread before any dialog is touched.
                if (mTodayTrueAnswerNum == 41) {
                    if (mSpUtil.getBoolean("tuomin_40ti", true)) {
                        showDelayLoading();
                        XSBusiSdk.getAnswerReward(mTodayTrueAnswerNum, result -> {
                            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                getActivity().runOnUiThread(() -> {
                                    dismissDelayLoading();
                                    if (result != null && result.getData() != null) {
                                        XSSdk.onEvent("Forecast_Divination_Show");
                                        DivinationDialog divinationDialog =
                                                new DivinationDialog(getActivity()).setData(result.getData());
                                        divinationDialog.setOnListener(() -> {
                                            mSpUtil.putBoolean("tuomin_40ti", false);
                                            //弹出启事提示框
                                            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                                XSSdk.onEvent("Forecast_Divination_Ti");
                                                new ForecastResultDialog(getActivity()).show();
                                            }
                                        });
                                        divinationDialog.show();
                                    }
                                });
                            }
                        });
                    }
                }
            }

            // 1-39题之间, 每5题显示一次间隔奖励提示
            if(XSBusiSdk.isAnonnOpen()) {
                // The remainder is 0 for totals 4, 9, 14 up to 39. For example, (9 - 4) % 5 is 0,
                // while for total 1 Java gives (-3) % 5 = -3, so nothing shows.
                if (mTotalTrueAnswerNum > 0 && mTotalTrueAnswerNum < 40) {
                    int remainder = (mTotalTrueAnswerNum - 4) % 5;
                    if (remainder == 0) {
                        showIntervalReward();
                        mHandler.postDelayed(() -> {
                            // These three totals also appear in the 2/6/9/14/19 list below. They
                            // are handled here because the early return below would otherwise skip
                            // them.
                            if (mTotalTrueAnswerNum == 9 || mTotalTrueAnswerNum == 14 || mTotalTrueAnswerNum == 19) {
                                int tag = mSpUtil.getInt("notifi_inside_show_pos", 0);
                                if (tag != mTotalTrueAnswerNum) {
                                    mSpUtil.putInt("notifi_inside_show_pos", mTotalTrueAnswerNum);
                                    if (mListener != null) {
                                        mListener.OnShowNotifiView(mTotalTrueAnswerNum);
                                    }
                                }
                            }
                        }, 3 * 1000);
                        // Returning here skips the notification check below for every interval
                        // total, which is why the delayed post above handles 9, 14 and 19 itself.
                        return;
                    }
                }
            }

            // 显示插屏通知栏通知  2   6   9   14  19题
            if (mTotalTrueAnswerNum == 2 || mTotalTrueAnswerNum == 6 || mTotalTrueAnswerNum == 9 || mTotalTrueAnswerNum == 14 || mTotalTrueAnswerNum == 19) {
                // notifi_inside_show_pos holds the last total that was notified, so reloading the
                // same total does not notify twice.
                int tag = mSpUtil.getInt("notifi_inside_show_pos", 0);
                if(tag != mTotalTrueAnswerNum) {
                    mSpUtil.putInt("notifi_inside_show_pos", mTotalTrueAnswerNum);
                    if (mListener != null) {
                        mListener.OnShowNotifiView(mTotalTrueAnswerNum);
                    }
                }
            }
        }
    }

    /**
     * Answer_00 is limited to positions up to 97, and Answer_06 is sent on every load with the
     * position and the total.
     */
    private void reportInfo() {
        if (mCurrentQuestionPos <= 97) {
            XSSdk.onEvent("Answer_00","{\"currentQuestionPos\":\""+mCurrentQuestionPos+"\"}");
        }

        Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<>();
        params.put("answerPosition", mCurrentQuestionPos);
        params.put("mTotalTrueAnswerNum", mTotalTrueAnswerNum);
        XSSdk.onEvent("Answer_06", gson.toJson(params));

        if (XSBusiSdk.isAnswerModel()) {
            // Money_05 and Money_06 are each sent once, guarded by their own flags, when the SDK
            // balance string parses above 290 and above 299.8. A non-numeric balance makes
            // Double.parseDouble throw NumberFormatException.
            if (!mSpUtil.getBoolean("answer_model_290_tag", false) && Double.parseDouble(XSBusiSdk.getUserAmount()) > 290) {
                // 上报 Money_05 事件
                mSpUtil.putBoolean("answer_model_290_tag", true);
                HashMap<String, Object> moneyParams = new HashMap<>();
                moneyParams.put("mCurrentQuestionPos",mCurrentQuestionPos);
                moneyParams.put("mTotalTrueAnswerNum",mTotalTrueAnswerNum);
                moneyParams.put("accountBalance", XSBusiSdk.getUserAmount());
                XSSdk.onEvent("Money_05", gson.toJson(moneyParams));
            }

            if (!mSpUtil.getBoolean("answer_model_299_tag", false) && Double.parseDouble(XSBusiSdk.getUserAmount()) > 299.8) {
                // 上报 Money_06 事件
                mSpUtil.putBoolean("answer_model_299_tag", true);
                HashMap<String, Object> moneyParams = new HashMap<>();
                moneyParams.put("mCurrentQuestionPos",mCurrentQuestionPos);
                moneyParams.put("mTotalTrueAnswerNum",mTotalTrueAnswerNum);
                moneyParams.put("accountBalance",XSBusiSdk.getUserAmount());
                XSSdk.onEvent("Money_06", gson.toJson(moneyParams));
            }
        }
    }

    /**
     * Updates the shared draw progress and its labels, records a type-1 luck-draw record when a
     * target is reached, and moves the target to the next SDK draw point. When a recent type-1
     * record exists and the labels already read full, it only adds a record and returns without
     * saving.
     */
    private void initPkgProgress() {
        // Comparing the two label texts checks whether the bar already shows a full target, such
        // as 5 of 5.
        if (checkPkgCanJump() && mProgressCurrentNumTv.getText().toString().equals(mProgressTotalNumTv.getText().toString())) {
            if (mTotalTrueAnswerNum >= MainActivity.mNextLuckDrawNum) {
                // A record is added only once the draw progress is past 5; the first target of 5
                // is handled by the branch below.
                if (MainActivity.mProgressAnswerNum > 5) {
                    MainActivity.isAvailable = false;
                    long saveTime = QuizValueUtil.getSystemTime();
                    LuckDrawRecordBean record = new LuckDrawRecordBean();
                    record.setRecordTime(saveTime);
                    record.setRecordType(1);
                    record.setRewardPos(mTotalTrueAnswerNum);
                    mDBManager.saveLuckDrawRecord(record);
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(mTotalTrueAnswerNum + 1);
                    UserAmountMsg userAmountMsg = new UserAmountMsg().setType(5).setShowTips(true);
                    RxBus.getInstance().post(userAmountMsg);
                }
            }
            checkPkgRewardProgress();
            return;
        }

        // From here on the draw progress simply follows the total of correct answers.
        MainActivity.mProgressAnswerNum = mTotalTrueAnswerNum;
        // A first draw point of 5 is stepped over once progress reaches it. Playback pauses, and
        // the target becomes the point after progress + 1.
        if (MainActivity.mProgressAnswerNum >= 5 && MainActivity.mNextLuckDrawNum == 5) {
            mPresenter.setPlayWhenReady(false);
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum+1);
        }

        // The congratulations dialog is shown once, when progress first reaches the first-draw
        // limit. It is posted 100 ms later and skipped if the fragment has lost its activity by
        // then.
        if (!mSpUtil.getBoolean("user_withdraw_show_dialog", false)) {
            if (MainActivity.mProgressAnswerNum >= XSBusiSdk.getFirstDrawLimit()) {
                mSpUtil.putBoolean("user_withdraw_show_dialog", true);
                new Handler().postDelayed(() -> {
                    if (getActivity() == null) {return;}
                    CongratsDialog dialog = new CongratsDialog(getActivity());
                    dialog.setListener(starAnim -> {
                        if (mListener != null) {
                            mListener.OnToMinePageBtn();
                        }
                    });
                    dialog.show();
                }, 100);
            }
        }

        if (progressWidth <= 0 && mQuizProgressBar != null) {
            ViewTreeObserver vto = mQuizProgressBar.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    progressWidth = mQuizProgressBar.getWidth();
                    setProgress(MainActivity.mProgressAnswerNum, MainActivity.mNextLuckDrawNum);
                    mQuizProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            setProgress(MainActivity.mProgressAnswerNum, MainActivity.mNextLuckDrawNum);
        }

        mProgressCurrentNumTv.setText("" + Math.min(MainActivity.mProgressAnswerNum, MainActivity.mNextLuckDrawNum));
        mProgressTotalNumTv.setText("" + MainActivity.mNextLuckDrawNum);

        // With target 10 and progress 7 the text shows 3. Each span is offset by the digit count,
        // so for one digit they colour index 4 and indices 10 to 11.
        if (MainActivity.mProgressAnswerNum < MainActivity.mNextLuckDrawNum) {
            String questionsLeftText = "" + (MainActivity.mNextLuckDrawNum - MainActivity.mProgressAnswerNum) ;
            SpannableStringBuilder wordtoSpan = new SpannableStringBuilder("继续答对" +questionsLeftText+ "题,就可以提现哦");
            wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_E05056)), 4,4+questionsLeftText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_E05056)), 9+questionsLeftText.length(),11+questionsLeftText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mQuestionsLeftTv.setText(wordtoSpan);
            UserAmountMsg userAmountMsg = new UserAmountMsg().setType(5).setShowTips(false);
            RxBus.getInstance().post(userAmountMsg);
        } else {
            mQuestionsLeftTv.setText(mRewardText);
            mPkgAnim.start();
            mPkgTips.setVisibility(View.VISIBLE);
            if (MainActivity.mProgressAnswerNum > XSBusiSdk.getFirstDrawLimit()
                    || MainActivity.mProgressAnswerNum == XSBusiSdk.getFirstDrawTimes()) {
                MainActivity.isAvailable = false;
                long saveTime = QuizValueUtil.getSystemTime();
                LuckDrawRecordBean record = new LuckDrawRecordBean();
                record.setRecordTime(saveTime);
                record.setRecordType(1);
                record.setRewardPos(MainActivity.mNextLuckDrawNum);
                mDBManager.saveLuckDrawRecord(record);
                UserAmountMsg userAmountMsg = new UserAmountMsg().setType(5).setShowTips(true);
                RxBus.getInstance().post(userAmountMsg);
            }
            // The next target is taken after progress + 1, so a target equal to the current
            // progress is never returned again.
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum+1);
        }
        // checkPkgRewardProgress can then override the bar with a full one if any type-1 record
        // exists, before the state is saved.
        checkPkgRewardProgress();
        saveRecordToDB();
    }

    private void setProgress(int current, int total) {
        // A new params object copies the bar's current params, then the fixed height, margins and
        // vertical centring are set again before the width.
        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(mQuizProgressBar.getLayoutParams());
        rlParam.height = ScreenUtil.dpToPx(18);
        rlParam.setMarginStart(ScreenUtil.dpToPx(7));
        rlParam.setMarginEnd(ScreenUtil.dpToPx(7));
        rlParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // Integer arithmetic: a 600 px bar at 3 of 10 gives 180 px. A total of 0 throws
        // ArithmeticException.
        rlParam.width = progressWidth * current / total;
        mQuizProgressBar.setLayoutParams(rlParam);
    }

    /**
     * True when any type-1 luck-draw record still has more than one second left of its ten-minute
     * window.
     */
    private boolean checkPkgCanJump() {
        List<LuckDrawRecordBean> recordBeans = mDBManager.getLuckDrawRecord();
        if (recordBeans != null && recordBeans.size() > 0) {
            for (LuckDrawRecordBean recordBean : recordBeans) {
                if (recordBean.getRecordType() == 1) {
                    // Kept as a long: a record older than about 24 days would overflow an int.
                    long remainingTime = (10 * 60 * 1000 -
                            (QuizValueUtil.getSystemTime() - recordBean.getRecordTime()));
                    // A record 9 minutes old leaves 60000 ms and counts. One 9 min 59.5 s old
                    // leaves 500 ms and does not.
                    if (remainingTime > 1 * 1000) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike checkPkgCanJump, this looks at type-1 records of any age. The smallest reward
     * position among them is drawn as a full bar with the reward text.
     */
    private void checkPkgRewardProgress() {
        List<LuckDrawRecordBean> recordBeans = mDBManager.getLuckDrawRecord();
        if (recordBeans != null && recordBeans.size() > 0) {
            // 1000000 is a sentinel for "no type-1 record", checked right after the loop.
            int minPos = 1000000;
            for (LuckDrawRecordBean recordBean : recordBeans) {
                if (minPos > recordBean.getRewardPos() && recordBean.getRecordType() == 1) {
                    minPos = recordBean.getRewardPos();
                }
            }
            if (minPos != 1000000) {
                if (progressWidth <= 0 && mQuizProgressBar != null) {
                    // The lambda needs an effectively final copy of minPos for the deferred layout
                    // listener.
                    int finalMinPosReward = minPos;
                    ViewTreeObserver vto = mQuizProgressBar.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            progressWidth = mQuizProgressBar.getWidth();
                            setProgress(finalMinPosReward, finalMinPosReward);
                            mQuizProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                } else {
                    setProgress(minPos, minPos);
                }
                mProgressCurrentNumTv.setText("" + minPos);
                mProgressTotalNumTv.setText("" + minPos);
                mPkgAnim.start();
                mPkgTips.setVisibility(View.VISIBLE);
                mQuestionsLeftTv.setText(mRewardText);
            }
        }
    }


    @Override
    public void startTipAnimator() {
        // Built once, then reused. Both scale axes go 1 to 0.85 to 1 every 1200 ms and repeat
        // forever until ended.
        if (animatorSet == null || anim1 == null || anim2 == null) {
            animatorSet = new AnimatorSet();
            anim1 = ObjectAnimator.ofFloat(imvTip, "scaleX", 1.0f, 0.85f, 1.0f);
            anim1.setInterpolator(new LinearInterpolator());
            anim1.setRepeatCount(ObjectAnimator.INFINITE);
            anim1.setDuration(1200);
            anim2 = ObjectAnimator.ofFloat(imvTip, "scaleY", 1.0f, 0.85f, 1.0f);
            anim2.setInterpolator(new LinearInterpolator());
            anim2.setRepeatCount(ObjectAnimator.INFINITE);
            anim2.setDuration(1200);
            animatorSet.playTogether(anim1, anim2);
        }
        animatorSet.start();
    }

    @Override
    public void answerResult(boolean isTrue) {
        if (isTrue) {
            HashMap<String, Object> params = new HashMap<>(8);
            params.put("answerPosition", mCurrentQuestion.getAnswerPosition());
            params.put("time", System.currentTimeMillis() - startAnswerTime);
            XSSdk.onEvent("Answer_05", new Gson().toJson(params));
            // The counters are raised before answerReport, because the SDK call reads the new
            // total and position.
            mCurrentQuestionPos++;
            mTotalTrueAnswerNum++;
            mTodayTrueAnswerNum++;
            mContinuousTrueNum++;

            mPresenter.playRawFile(R.raw.quiz_answer_success, getContext());

            if (mValueUtil.getBuisOpen()) {
                answerReport();
            } else {
                OnLoadQuestionView();
            }
        } else {
            showErrorTip();
        }
        // Saved on both outcomes; after a wrong answer this rewrites the unchanged state.
        saveRecordToDB();
    }

    /**
     * Asks the SDK for this answer's reward and opens the matching dialog; closing those dialogs
     * leads on to the next question. Any failure, whether a bad result or a synchronous exception,
     * shows a toast and loads the next question instead.
     */
    private void answerReport() {
        try {
            showDelayLoading();
            // The position was already advanced, so position - 1 is the question just answered.
            // The reply is posted to mHandler before touching views.
            XSBusiSdk.getWinReward(mTotalTrueAnswerNum, mCurrentQuestionPos - 1, result -> mHandler.post(() -> {
                dismissDelayLoading();

                if (result != null && result.code == 0 && result.config != null) {

                    RedPacketRewardConfig data = result.config;

                    // The very first correct answer always opens a new-user dialog, chosen by
                    // isOptimizeImage, and the flag makes this happen only once.
                    if (mSpUtil.getBoolean("first_time_right", true)) {
                        mSpUtil.putBoolean("first_time_right", false);
                        if (isFirstQuizSeeVideo) {
                            isFirstQuizSeeVideo = false;
                            XSSdk.onEvent("New", "{\"Quiz\":\"New_02\"}");
                        }
                        if (XSBusiSdk.isOptimizeImage()) {
                            getPkgNewUserAnswerDialog().setPkgConfig(data);
                            getPkgNewUserAnswerDialog().show();
                        } else {
                            getPkgNewUserDialog().setPkgConfig(data);
                            getPkgNewUserDialog().show();
                        }
                    } else if (data.huanChongStatus) {
                        getBufferDialog().setPkgConfig(data);
                        getBufferDialog().show();
                    } else {
                        // While the SDK pop threshold is above the total, the reward is claimed at
                        // once without a result dialog. A threshold of 10 with total 6 goes
                        // straight to onDirectClose.
                        if (XSBusiSdk.getOptimizePop() > mTotalTrueAnswerNum) {
                            onDirectClose(data.configId,data.hasExtraReward,data.hasExtraRewardv2);
                        } else {
                            // The result dialog is reused, so every counter and the config are set
                            // again before each show.
                            getTrueDialog().setTotalTrueNum(mTotalTrueAnswerNum);
                            getTrueDialog().setTodayTrueNum(mTodayTrueAnswerNum);
                            getTrueDialog().setContinuTrueNum(mContinuousTrueNum);
                            getTrueDialog().setPkgConfig(data);
                            getTrueDialog().setAnswerData(mCurrentQuestion);
                            getTrueDialog().show();
                        }
                    }
                } else {
                    ToastUtil.showShort("红包正在路上，请继续答题");
                    OnLoadQuestionView();
                }

            }));
        } catch (Exception e) {
            ToastUtil.showShort("红包正在路上，请继续答题");
            OnLoadQuestionView();
        }
    }

    /**
     * The error image depends on the layout: the two-choice view, seen through its container's
     * visibility, uses the newer image.
     */
    private void showErrorTip() {
        if (llAnswerSelect.getVisibility() == View.VISIBLE) {
            imvErrorTip.setImageResource(R.mipmap.ddbxh_icon_answer_error_tip_new);
        } else {
            imvErrorTip.setImageResource(R.mipmap.ddbxh_icon_answer_error_tip);
        }
        // A running animation is cancelled first. Its cancel callback resets the offset and its end
        // callback hides the tip, so the tip is shown after it, before the new animation starts.
        if (errorTipAnimator != null && errorTipAnimator.isRunning()) {
            errorTipAnimator.cancel();
        }
        imvErrorTip.setVisibility(View.VISIBLE);
        // Slides the tip 200 px up over one second from its current offset. The listener then
        // hides it and snaps it back.
        errorTipAnimator = ObjectAnimator.ofFloat(imvErrorTip, "translationY", -200);
        errorTipAnimator.setDuration(1000);
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                imvErrorTip.setVisibility(View.GONE);
                errorTipAnimator = ObjectAnimator.ofFloat(imvErrorTip, "translationY", 0);
                errorTipAnimator.setDuration(10);
                errorTipAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                errorTipAnimator = ObjectAnimator.ofFloat(imvErrorTip, "translationY", 0);
                errorTipAnimator.setDuration(10);
                errorTipAnimator.start();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
        errorTipAnimator.addListener(animatorListener);
        errorTipAnimator.start();
    }


    private void checkAnswer(String answer, int position) {
        // Both buttons are disabled first, so a second tap cannot be judged while this one is
        // handled. Playback pauses as well.
        tvAnswer1.setEnabled(false);
        tvAnswer2.setEnabled(false);
        mPresenter.setPlayWhenReady(false);

        // On an empty list it returns with both buttons still disabled and no question to compare.
        if (answerList.size() == 0) {
            return;
        }
        // The match is by text, so whichever button shows the correct answer's text counts as
        // correct.
        if (answer.equals(mCurrentQuestion.getAnswer())) {
            XSSdk.onEvent("level", "{\"Level\":\""+mCurrentQuestionPos+"\"}");
            StatisticalRecordBean bean = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
            // T<pos>_02 is sent only for a position whose record exists and has not yet been
            // marked correct.
            if(bean != null && !bean.getIsTrue()) {
                XSSdk.onEvent("T" + mCurrentQuestionPos,"{\"Quiz\":\"T" + mCurrentQuestionPos + "_02\"}");
                XSSdk.onEvent("Quiz","{\"Quiz\":\"1\"}");
                bean.setIsTrue(true);
                mDBManager.saveStatisticalRecord(bean);
                UMengStatisticsUtil.getInstance().reportOnEvent("Quiz","T" + mCurrentQuestionPos,"T" + mCurrentQuestionPos + "_02");
            }
            // The counters rise before answerReport, which reads them.
            mCurrentQuestionPos++;
            mTotalTrueAnswerNum++;
            mTodayTrueAnswerNum++;
            mContinuousTrueNum++;

            if (position == 1) {
                imvAnswerButton1.setBackgroundResource(R.mipmap.ddbxh_icon_answer_true);
            } else {
                imvAnswerButton2.setBackgroundResource(R.mipmap.ddbxh_icon_answer_true);
            }
            mPresenter.playRawFile(R.raw.quiz_answer_success, getContext());

            if (mValueUtil.getBuisOpen()) {
                answerReport();
            } else {
                OnLoadQuestionView();
            }
        } else {
            //统计答错的题
            StatisticalRecordBean bean = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
            if(bean != null && !bean.getIsFalse()) {
                XSSdk.onEvent("T" + mCurrentQuestionPos,"{\"Quiz\":\"T" + mCurrentQuestionPos + "_04\"}");
                XSSdk.onEvent("Quiz","{\"Quiz\":\"0\"}");
                bean.setIsFalse(true);
                mDBManager.saveStatisticalRecord(bean);
                UMengStatisticsUtil.getInstance().reportOnEvent("Quiz","T" + mCurrentQuestionPos,"T" + mCurrentQuestionPos + "_04");
            }
            // Only the tapped button stays disabled and turns red, so the user can still pick the
            // other one. The counters do not change.
            if (position == 1) {
                tvAnswer1.setEnabled(false);
                tvAnswer2.setEnabled(true);
                imvAnswerButton1.setBackgroundResource(R.mipmap.ddbxh_icon_answer_error);
            } else {
                tvAnswer1.setEnabled(true);
                tvAnswer2.setEnabled(false);
                imvAnswerButton2.setBackgroundResource(R.mipmap.ddbxh_icon_answer_error);
            }
            // In business mode the question stays with a fail sound and the error tip. Otherwise
            // the streak resets and the next question loads.
            if (mValueUtil.getBuisOpen()) {
                mPresenter.playRawFile(R.raw.quiz_answer_fail, getContext());
                showErrorTip();
            } else {
                mContinuousTrueNum = 0;
                mCurrentQuestionPos++;
                OnLoadQuestionView();
            }
        }
        // Saved after either outcome, so a crash after answering keeps the new position.
        saveRecordToDB();
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops whenever the fragment stops, whether or not it was the visible page.
        mPresenter.setPlayWhenReady(false);
    }

    /**
     * Created once. Its listeners read fields such as the total when they fire, not when they were
     * registered.
     */
    private PkgBufferDialog getBufferDialog() {
        if (mBufferDialog == null) {
            mBufferDialog = new PkgBufferDialog(getActivity());
            mBufferDialog.setEnterType(1);
            mBufferDialog.setOnListener(new PkgBufferDialog.OnListener() {
                @Override
                public void OnRewardClose(String configId, final int currentPkgSize) {
                    showDelayLoading();
                    // An amount of 0 or less counts as a failed buffer and opens the fail dialog.
                    // A positive amount shows the doubled-reward dialog and the reward animation.
                    // A non-zero code shows a toast and moves on.
                    XSBusiSdk.getRedPacketReward(configId, true, result -> mHandler.post(() -> {
                        dismissDelayLoading();
                        if (result.code == 0) {
                            if (result.amount <= 0) {
                                getBufferFailDialog().show();
                            } else {
                                if(getActivity() != null && !getActivity().isFinishing()) {
                                    XSSdk.onEvent("Buffer","{\"Buffer_Quiz_Pkg\":\"Reward\"}");
                                    getDoubleRewardDialog().setOwnerActivity(getActivity());
                                    getDoubleRewardDialog().setPkgResult(result);
                                    getDoubleRewardDialog().show();
                                }
                                if (mListener != null) {
                                    mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                }
                            }
                        } else {
                            ToastUtil.showShort(result.msg);
                            OnLoadQuestionView();
                        }
                    }));
                }

                @Override
                public void OnDirectClose(RedPacketRewardConfig pkgResult) {
                    // Claimed through the four-argument overload. A positive amount with
                    // hasExtraRewardv2 shows the doubled result at once; hasExtraReward fetches an
                    // extra config first; anything else moves on.
                    XSBusiSdk.getRedPacketReward(pkgResult.configId, false,true, result -> mHandler.post(() -> {

                        if (pkgResult.hasExtraRewardv2 && result.amount > 0 ) {
                            if(getActivity() != null && !getActivity().isFinishing()) {
                                getDoubleRewardDialog().setOwnerActivity(getActivity());
                                getDoubleRewardDialog().setPkgResult(result);
                                getDoubleRewardDialog().show();
                            }
                            if (mListener != null) {
                                mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                            }
                        } else if (pkgResult.hasExtraReward && result.amount > 0) {
                            // 有 ‘翻倍’  ？ 翻倍 ：动画
                            try {
                                // Only an extra config of type 1 starts a second claim with its
                                // own loading dialog. Any other type, or an exception, loads the
                                // next question.
                                RedPacketRewardConfig extraRewardConfig = XSBusiSdk.getExtraRewardConfig(mTotalTrueAnswerNum, mCurrentQuestionPos);
                                if (extraRewardConfig.type == 1) {
                                    mPresenter.setPlayWhenReady(false);
                                    ToastUtil.showShort("观看视频获得翻倍奖励");
                                    showDelayLoading();
                                    XSBusiSdk.getRedPacketReward(extraRewardConfig.configId, true, result2 ->
                                            mHandler.post(() -> {
                                                dismissDelayLoading();
                                                if (result2.code == 0) {
                                                    if(getActivity() != null && !getActivity().isFinishing()) {
                                                        getDoubleRewardDialog().setOwnerActivity(getActivity());
                                                        getDoubleRewardDialog().setPkgResult(result2);
                                                        getDoubleRewardDialog().show();
                                                    }
                                                } else {
                                                    ToastUtil.showShort(result2.msg);
                                                }
                                                if (mListener != null) {
                                                    mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                                }
                                            }));
                                } else {
                                    OnLoadQuestionView();
                                }
                            } catch (Exception e) {
                                OnLoadQuestionView();
                            }
                        } else {
                            OnLoadQuestionView();
                        }
                    }));
                }
            });
        }
        return mBufferDialog;
    }

    /**
     * Created only while attached to an activity, otherwise it returns null. Its close listener
     * loads the next question.
     */
    private PkgBufferFailDialog getBufferFailDialog() {
        if (mBufferFailDialog == null) {
            if(getActivity() != null) {
                mBufferFailDialog = new PkgBufferFailDialog(getActivity());
                mBufferFailDialog.setEnterType(1);
                mBufferFailDialog.setOnListener(() -> OnLoadQuestionView());
            }
        }
        return mBufferFailDialog;
    }

    /**
     * Created once. Its two close paths are a reward claim made with true and a direct claim
     * passed on to onDirectClose.
     */
    private QuizResultTrueNewDialog getTrueDialog() {
        if (mTrueDialog == null) {
            mTrueDialog = new QuizResultTrueNewDialog(getActivity());
            mTrueDialog.setOnListener(new QuizResultTrueNewDialog.OnListener() {
                @Override
                public void OnRewardClose(String configId) {
                    showDelayLoading();
                    ToastUtil.showLong("观看视频获得翻倍奖励");

                    // The position was already advanced past the answered question, so position -
                    // 1 names it. The _03 event is sent once per position.
                    StatisticalRecordBean bean = mDBManager.getStatisticalRecord(mCurrentQuestionPos-1);
                    if(bean != null && !bean.getIsDoubleVideo()) {
                        XSSdk.onEvent("T" + (mCurrentQuestionPos-1),"{\"Quiz\":\"T" + (mCurrentQuestionPos-1) + "_03\"}");
                        bean.setIsDoubleVideo(true);
                        mDBManager.saveStatisticalRecord(bean);
                        UMengStatisticsUtil.getInstance().reportOnEvent("Quiz","T" + (mCurrentQuestionPos-1),"T" + (mCurrentQuestionPos-1) + "_03");
                    }

                    XSBusiSdk.getRedPacketReward(configId, true, result -> mHandler.post(() -> {
                        dismissDelayLoading();
                        // A null result skips the reward and moves on, before the red-task check,
                        // which needs a result.
                        if (result == null) {
                            OnLoadQuestionView();
                            return;
                        }
                        if(result.code == 0) {
                            // The result dialog closes 500 ms later, and the doubled-reward dialog
                            // and the reward animation follow.
                            mHandler.postDelayed(() -> {
                                mTrueDialog.dismiss();
                                if(getActivity() != null && !getActivity().isFinishing()) {
                                    getDoubleRewardDialog().setOwnerActivity(getActivity());
                                    getDoubleRewardDialog().setPkgResult(result);
                                    getDoubleRewardDialog().show();
                                }
                                if (mListener != null) {
                                    mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                }
                            },500);

                        } else {
                            ToastUtil.showShort(result.msg);
                            OnLoadQuestionView();
                        }
                        // A red task with status 1 or 2 is shown whatever the claim code was.
                        if (result.redTask != null && (result.redTask.status == 1 || result.redTask.status == 2)) {
                            showRedTaskDialog(result.redTask);
                        }
                    }));
                }

                @Override
                public void OnDirectClose(String configId,boolean hasExtraReward,boolean hasExtraRewardv2) {
                    onDirectClose(configId,hasExtraReward,hasExtraRewardv2);
                }
            });
        }
        return mTrueDialog;
    }


    /**
     * Claims the reward with false, then picks the follow-up from the two extra-reward flags, with
     * v2 checked first. A null result or a non-zero code moves on to the next question.
     */
    private void onDirectClose(String configId,boolean hasExtraReward,boolean hasExtraRewardv2) {
        showDelayLoading();
        XSBusiSdk.getRedPacketReward(configId, false, result -> mHandler.post(() -> {
            dismissDelayLoading();
            if (result == null) {
                OnLoadQuestionView();
                return;
            }
            if (result.code != 0) {
                ToastUtil.showShort(result.msg);
                OnLoadQuestionView();
            } else {
                if (hasExtraRewardv2) {
                    if( getActivity() != null && !getActivity().isFinishing()) {
                        getDoubleRewardDialog().setOwnerActivity(getActivity());
                        getDoubleRewardDialog().setPkgResult(result);
                        getDoubleRewardDialog().show();
                    }
                    if (mListener != null) {
                        mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                    }
                } else if (hasExtraReward) {

                    // 有 ‘翻倍’  ？ 翻倍 ：动画
                    try {
                        // The extra config is looked up by the current total and position. Type 1
                        // starts a second claim; any other type, or an exception, only plays the
                        // reward animation.
                        RedPacketRewardConfig extraRewardConfig = XSBusiSdk.getExtraRewardConfig(mTotalTrueAnswerNum, mCurrentQuestionPos);
                        if (extraRewardConfig.type == 1) {
                            mPresenter.setPlayWhenReady(false);
                            ToastUtil.showShort("观看视频获得翻倍奖励");
                            showDelayLoading();
                            XSBusiSdk.getRedPacketReward(extraRewardConfig.configId, true, result2 ->
                                    mHandler.post(() -> {
                                        dismissDelayLoading();
                                        if (result2.code == 0) {
                                            if( getActivity() != null && !getActivity().isFinishing()) {
                                                getDoubleRewardDialog().setOwnerActivity(getActivity());
                                                getDoubleRewardDialog().setPkgResult(result2);
                                                getDoubleRewardDialog().show();
                                            }
                                        } else {
                                            ToastUtil.showShort(result2.msg);
                                        }
                                        if (mListener != null) {
                                            mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                                        }
                                    }));
                        } else {
                            if (mListener != null) {
                                mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                            }
                        }
                    } catch (Exception e) {
                        if (mListener != null) {
                            mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                        }
                    }
                } else {
                    // 无‘翻倍’
                    getRewardDialog().setPkgResult(result);
                    getRewardDialog().show();
                    if (mListener != null) {
                        mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                    }
                }
            }
            // Runs for any non-null result, including failed codes, so a pending red task can
            // appear over the toast.
            if (result.redTask != null && (result.redTask.status == 1 || result.redTask.status == 2)) {
                showRedTaskDialog(result.redTask);
            }
        }));
    }


    private RewardDialog getRewardDialog() {
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(getActivity());
        }
        return rewardDialog;
    }

    /**
     * One dialog is reused; each call replaces its task before showing it.
     */
    private void showRedTaskDialog(LocalRedTask redTask) {
        if (mRedTaskDialog == null) {
            mRedTaskDialog = new WithdrawRedTaskDialog(getActivity());
        }
        mRedTaskDialog.setRedTask(redTask);
        mRedTaskDialog.show();
    }


    private QuizResultFalseDialog getFalseDialog() {
        if (mFalseDialog == null) {
            mFalseDialog = new QuizResultFalseDialog(getActivity());
            mFalseDialog.setOnListener(new QuizResultFalseDialog.OnListener() {
                @Override
                public void OnClickSeeVideo() {
                    StatisticalRecordBean bean = mDBManager.getStatisticalRecord(mCurrentQuestionPos);
                    if(bean != null && !bean.getIsSeeVideo()) {
                        XSSdk.onEvent("T" + (mCurrentQuestionPos),"{\"Quiz\":\"T" + (mCurrentQuestionPos) + "_05\"}");
                        bean.setIsSeeVideo(true);
                        mDBManager.saveStatisticalRecord(bean);
                        UMengStatisticsUtil.getInstance().reportOnEvent("Quiz","T" + (mCurrentQuestionPos),"T" + (mCurrentQuestionPos) + "_05");
                    }
                }

                @Override
                public void OnSeeVideo() {
                    if (mCurrentQuestionPos == 1) {
                        isFirstQuizSeeVideo = true;
                    }
                    mPresenter.setPlayWhenReady(true);
                }

                @Override
                public void OnClose() {
                    mContinuousTrueNum = 0;
                    mCurrentQuestionPos++;
                    OnLoadQuestionView();
                }
            });
        }
        return mFalseDialog;
    }

    /**
     * Created once. Its listener dismisses it only while the activity is alive and the fragment is
     * still added. onDestroy detaches the listener and drops the reference.
     */
    public DoubleRewardDialog getDoubleRewardDialog() {
        if (mDoubleRewardDialog == null) {
            mDoubleRewardDialog = new DoubleRewardDialog(getActivity());
            mDoubleRewardDialog.setOnListener(() -> {
                if(getActivity() != null  && !getActivity().isFinishing() && isAdded()) {
                    if(mDoubleRewardDialog!=null){
                        mDoubleRewardDialog.dismiss();
                    }
                }
            });
        }
        return mDoubleRewardDialog;
    }


    /**
     * With a draw open in MainActivity, the tap jumps to the mine page only when progress equals
     * the target. Without one, a recent type-1 record allows the jump; otherwise a toast gives the
     * remaining count, such as 15 - 12 = 3.
     */
    public void checkPkgReward() {
        if (MainActivity.isAvailable) {
            if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                mPresenter.setPlayWhenReady(false);
                if(mListener != null) {
                    mListener.OnToMinePageBtn();
                }
            }
        } else {
            if (checkPkgCanJump()) {
                mPresenter.setPlayWhenReady(false);
                if (mListener != null) {
                    mListener.OnToMinePageBtn();
                }
            } else {
                ToastUtil.showShort("继续答对" + (MainActivity.mNextLuckDrawNum - mTotalTrueAnswerNum) + "道题");
            }
        }
    }

    /**
     * Created once. Success plays the reward animation, and any other close loads the next
     * question.
     */
    private PkgNewUserDialog getPkgNewUserDialog() {
        if (mPkgNewUserDialog == null) {
            mPkgNewUserDialog = new PkgNewUserDialog(getActivity());
            mPkgNewUserDialog.setOnListener(new PkgNewUserDialog.OnListener() {
                @Override
                public void onDismiss(boolean isSuccess) {
                    if (isSuccess) {
                        if (mListener != null) {
                            mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                        }
                    } else {
                        OnLoadQuestionView();
                    }
                }
            });
        }
        return mPkgNewUserDialog;
    }

    /**
     * Same contract as getPkgNewUserDialog, for the variant chosen when isOptimizeImage is true.
     */
    private PkgNewUserAnswerDialog getPkgNewUserAnswerDialog() {
        if (pkgNewUserAnswerDialog == null) {
            pkgNewUserAnswerDialog = new PkgNewUserAnswerDialog(getActivity());
            pkgNewUserAnswerDialog.setOnListener(new PkgNewUserAnswerDialog.OnListener() {
                @Override
                public void onDismiss(boolean isSuccess) {
                    if (isSuccess) {
                        if (mListener != null) {
                            mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                        }
                    } else {
                        OnLoadQuestionView();
                    }
                }
            });
        }
        return pkgNewUserAnswerDialog;
    }

    private PkgTurntableDialog getPkgTurntableDialog() {
        if (mPkgTurntableDialog == null) {
            mPkgTurntableDialog = new PkgTurntableDialog(getActivity());
            mPkgTurntableDialog.setListener(new PkgTurntableDialog.OnClickListener() {
                @Override
                public void ToMinePage() {
                    if (mListener != null) {
                        mListener.OnToMinePageBtn();
                    }
                }

                @Override
                public void OnStartRewardAnim() {
                    if (mListener != null) {
                        mListener.OnStarRewardAnim(mTotalTrueAnswerNum);
                    }
                }
            });
        }
        return mPkgTurntableDialog;
    }

    private WithdrawDailyDialog getWithdrawDailyDialog() {
        if (mWithdrawDailyDialog == null) {
            mWithdrawDailyDialog = new WithdrawDailyDialog(getActivity());
            mWithdrawDailyDialog.setOnListener(enterNum -> {
                try {
                    List<LuckDrawReward> rewards = XSBusiSdk.getLuckDrawConfig();
                    if (rewards != null && rewards.size() > 0) {
                        getPkgTurntableDialog().setEnterNum(enterNum, mTotalTrueAnswerNum);
                        getPkgTurntableDialog().setLuckDrawList(rewards);
                        getPkgTurntableDialog().show();
                    } else {
                        ToastUtil.showShort("红包正在路上，请继续答题");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        return mWithdrawDailyDialog;
    }

    /**
     * One tip dialog is reused; the text and pinyin are replaced on every call.
     */
    private AnswerTipDialog getAnswerTipDialog(String text,String position) {
        if (answerTipDialog == null) {
            answerTipDialog = new AnswerTipDialog(getActivity());
        }
        answerTipDialog.setText(text,position);
        return answerTipDialog;
    }


    /**
     * Created once and shown only through the delayed runnable.
     */
    private LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    /**
     * The loading dialog appears only if no dismissDelayLoading call arrives within 500 ms, so
     * quick replies show no spinner. Every call must be paired with a dismissDelayLoading call, or
     * the dialog stays up.
     */
    private void showDelayLoading() {
        mHandler.postDelayed(getDelayLoadingRunnable(), 500);
    }

    private void dismissDelayLoading() {
        // Removing the pending runnable covers replies faster than 500 ms; the dismiss below
        // covers slower replies after the dialog has appeared.
        mHandler.removeCallbacks(getDelayLoadingRunnable());
        if (getActivity() != null && !getActivity().isFinishing() && getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
    }

    private Runnable getDelayLoadingRunnable() {
        if (mDelayLoadingRunnable == null) {
            mDelayLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog().setOwnerActivity(getActivity());
                    getLoadingDialog().show();
                }
            };
        }
        return mDelayLoadingRunnable;
    }

    @Override
    public void OnReloadQuestionView() {
        mCurrentQuestionPos--;
        mTotalTrueAnswerNum--;
        mTodayTrueAnswerNum--;
        mPresenter.setPlayWhenReady(true);
    }

    @Override
    public void OnPkgIvAnim(AnimatorSet pkgAnim) {
        this.mPkgAnim = pkgAnim;
    }

    @Override
    public void OnAnswerBtnAnim(AnimatorSet answerBtnAnim) {

    }

    /**
     * Writes a full snapshot of the position, the total and the shared draw counters as the quiz
     * record. The record for today's date string is created if missing, and its count overwritten.
     */
    private void saveRecordToDB() {

        QuizRecordBean quizRecordBean = new QuizRecordBean();
        quizRecordBean.setSaveTime(mTodayTimeStr);
        quizRecordBean.setAnswerProgress(mCurrentQuestionPos);
        quizRecordBean.setTotalTrueAnswer(mTotalTrueAnswerNum);
        quizRecordBean.setNextRewardPos(MainActivity.mNextLuckDrawNum);
        quizRecordBean.setCurrentRewardProgress(MainActivity.mProgressAnswerNum);
        mDBManager.saveQuizRecord(quizRecordBean);

        DailyTaskRecordBean dailyTaskRecordBean = mDBManager.getDailyTaskRecord(mTodayTimeStr);
        if (dailyTaskRecordBean == null) {
            dailyTaskRecordBean = new DailyTaskRecordBean();
        }

        dailyTaskRecordBean.setRecordTime(mTodayTimeStr);
        dailyTaskRecordBean.setTodayAnswerNum(mTodayTrueAnswerNum);
        mDBManager.saveDailyTaskRecord(dailyTaskRecordBean);

        // Once the balance is at least 300 and today's count at least 80, continu_login_days rises
        // by one per new date string. A null stored date starts the count at 1, and a second save
        // on the same day does nothing.
        if (mValueUtil.getAccountBalance() >= 300 && mTodayTrueAnswerNum >= 80) {
            String lastPushTime = mSpUtil.getString("continu_login_pushtime");
            if(lastPushTime != null) {
                if(!lastPushTime.equals(mTodayTimeStr)) {
                    mSpUtil.putString("continu_login_pushtime", mTodayTimeStr);
                    int lastContinuLoginDays = mSpUtil.getInt("continu_login_days",0);
                    mSpUtil.putInt("continu_login_days",lastContinuLoginDays+1);
                }
            } else {
                mSpUtil.putString("continu_login_pushtime", mTodayTimeStr);
                mSpUtil.putInt("continu_login_days",1);
            }
        }
    }


    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Slides the user tip left from 0 to minus the screen width minus 200 dp over 18 seconds. The
     * regular scrolling tips pause meanwhile and resume afterwards only if the switch is checked.
     */
    public void showUserTips() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTopScollTips3, "translationX", 0, -getScreenWidth() - ScreenUtil.dpToPx(200));
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(18000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mPresenter.setPlayScollAnim(false);
                if(mTopScollTips3 != null) {
                    mTopScollTips3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if(mTopScollTips3 != null) {
                    mTopScollTips3.setVisibility(View.GONE);
                }

                if(mTipsSwitch != null && mTipsSwitch.isChecked()) {
                    mPresenter.setPlayScollAnim(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.playTogether(objectAnimator);

        if(getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            // The avatar URL and the nickname come from preferences and are loaded with a circle
            // crop.
            Glide.with(getActivity())
                    .load(mSpUtil.getString("user_head_img"))
                    .apply(new RequestOptions().transform(new CircleCrop())).into(mUserImg);
        }
        mNickname.setText(mSpUtil.getString("user_nike_name"));
        animatorSet.start();
    }

    /**
     * 显示插屏提醒
     */
    public void showIntervalReward() {
        // Built once. Both scales go from 0 to 1, hold, and back to 0 across nine keyframes in 3
        // seconds. The listener shows the container, plays a sound, starts the GIF, and hides the
        // container again at the end.
        if (mIntervalAnim == null) {
            mIntervalAnim = new AnimatorSet();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIntervalRewardLl, "scaleX", 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f);
            objectAnimator.setDuration(3000);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mIntervalRewardLl, "scaleY", 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f);
            objectAnimator2.setDuration(3000);
            mIntervalAnim.playTogether(objectAnimator, objectAnimator2);
            mIntervalAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if(mIntervalRewardRl != null) {
                        mIntervalRewardRl.setVisibility(View.VISIBLE);
                    }
                    mPresenter.playRawFile(R.raw.quiz_boom_bg,getContext());
                    if(getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        Glide.with(getActivity())
                                .asGif()
                                .load(R.drawable.ddbxh_quiz_img_interval_reward)
                                .into(mIntervalRewardBg);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if(mIntervalRewardRl != null) {
                        mIntervalRewardRl.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        // One random index drives the name, the amount and the avatar switch, so they stay
        // matched. Both arrays need ten entries for nextInt(10). For example, pos 3 gives
        // rewardArr[3], "200", plus the suffix, and the fourth default head.
        Random random = new Random();
        int pos = random.nextInt(10);
        String[] nameArr = new String[]{"王", "杨", "马", "赵", "魏", "孙", "周", "吴", "曹", "蒋"};
        String[] rewardArr = new String[]{"0.3", "100", "150", "200", "300", "320", "340", "360", "400", "420"};
        String name = nameArr[pos];
        String reward = rewardArr[pos];
        name += "**";
        reward += "元";
        if (mIntervalRewardName != null)
            mIntervalRewardName.setText(name);
        if (mIntervalRewardPrice != null)
            mIntervalRewardPrice.setText(reward);
        if(mIntervalRewardHead != null){
            // The default avatar covers the switch, which has no default branch.
            int headImg = R.mipmap.ddbxh_user_img_default_head1;
            switch (pos) {
                case 0:
                    headImg = R.mipmap.ddbxh_user_img_default_head1;
                    break;
                case 1:
                    headImg = R.mipmap.ddbxh_user_img_default_head2;
                    break;
                case 2:
                    headImg = R.mipmap.ddbxh_user_img_default_head3;
                    break;
                case 3:
                    headImg = R.mipmap.ddbxh_user_img_default_head4;
                    break;
                case 4:
                    headImg = R.mipmap.ddbxh_user_img_default_head5;
                    break;
                case 5:
                    headImg = R.mipmap.ddbxh_user_img_default_head6;
                    break;
                case 6:
                    headImg = R.mipmap.ddbxh_user_img_default_head7;
                    break;
                case 7:
                    headImg = R.mipmap.ddbxh_user_img_default_head8;
                    break;
                case 8:
                    headImg = R.mipmap.ddbxh_user_img_default_head9;
                    break;
                case 9:
                    headImg = R.mipmap.ddbxh_user_img_default_head10;
                    break;
            }
            if(getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                Glide.with(getActivity()).load(headImg).into(mIntervalRewardHead);
            }
        }
        LogUtil.e("QuizLog","showIntervalReward - Anim start");
        mIntervalAnim.start();
    }

    /**
     * Posts to a new main-looper handler rather than mHandler, so onDestroy does not remove it.
     * The quiz record is read when the event fires, so it reports the progress at that time.
     */
    private void statistics10Minutes(long duringTime) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                QuizRecordBean quizRecord = DBManager.getInstance().getQuizRecord();
                HashMap<String, Object> params = new HashMap<>();
                params.put("accountBalance", QuizValueUtil.getInstance().getAccountBalance());
                params.put("answerPosition", quizRecord.getAnswerProgress());
                params.put("mTotalTrueAnswerNum", quizRecord.getTotalTrueAnswer());
                Gson gson = new Gson();
                XSSdk.onEvent("Lottery_03", gson.toJson(params));
            }
        },duringTime);
    }

    /**
     * Host callbacks. OnToMinePageBtn switches to the mine page, OnUpdateQuestion fires on each
     * business-mode load, and the two count methods receive the current total.
     */
    public interface OnClickListener {
        void OnToMinePageBtn();

        void OnUpdateQuestion();

        void OnStarRewardAnim(int num);

        void OnShowNotifiView(int num);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pulse repeats forever, so it and the error animation are stopped when the views go
        // away.
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet.cancel();
        }
        if(anim1 != null) {
            anim1.end();
            anim1.cancel();
        }
        if(anim2 != null) {
            anim2.end();
            anim2.cancel();
        }
        if(errorTipAnimator != null) {
            errorTipAnimator.end();
            errorTipAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes every pending post on the handler, such as the delayed loading dialog, the
            // three-second notification and the 500 ms doubled-reward step, so none runs after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDoubleRewardDialog != null) {
            mDoubleRewardDialog.setOnListener(null);
            mDoubleRewardDialog = null;
        }
    }
}
