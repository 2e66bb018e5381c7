/*
 * Shows the user's "mine" page: cached and live balance, level and avatar, progress toward the
 * next lucky draw, a list of timed draw and red-packet entries, and a three-column grid of
 * withdrawal amounts with a detail panel for the selected one. OnRefreshView is the hub. It
 * fetches a withdraw config from XSBusiSdk asynchronously, posts back to the main thread, stores
 * the config in QuizValueUtil, then rebuilds the limit list, quiz progress, amount grid and detail
 * panel in that order. Withdraw taps pass getWithdrawalJudgment before going to the presenter,
 * whose answer arrives in OnWithdrawResult; that broadcasts the new balance over RxBus and
 * refreshes again. Static fields on MainActivity (isAvailable, mProgressAnswerNum,
 * mNextLuckDrawNum) are shared draw state that this class both reads and advances.
 */
package com.solrevel.android.ddhua.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseMVPFragment;
import com.solrevel.android.ddhua.event.RxBus;
import com.solrevel.android.ddhua.event.UserAmountMsg;
import com.solrevel.android.ddhua.model.bean.LuckDrawRecordBean;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.bean.StatisticalRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.presenter.MainMinePresenter;
import com.solrevel.android.ddhua.presenter.contract.MainMineContract;
import com.solrevel.android.ddhua.ui.activity.MainActivity;
import com.solrevel.android.ddhua.ui.activity.SettingActivity;
import com.solrevel.android.ddhua.ui.activity.WithdrawRecordActivity;
import com.solrevel.android.ddhua.ui.adapter.MineWithdrawLimitAdapter;
import com.solrevel.android.ddhua.ui.adapter.MineWithdrawalAdapter;
import com.solrevel.android.ddhua.ui.dialog.LoadingDialog;
import com.solrevel.android.ddhua.ui.dialog.LoginDialog;
import com.solrevel.android.ddhua.ui.dialog.LoginPolicyDialog;
import com.solrevel.android.ddhua.ui.dialog.LuckDrawDialog;
import com.solrevel.android.ddhua.ui.dialog.WithdrawSuccessDialog;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.LogUtil;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.SharedPreferencesUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.solrevel.android.ddhua.widget.MyStateLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMineFragment extends BaseMVPFragment<MainMineContract.Presenter> implements MainMineContract.View {

    MyStateLayout mStateLayout;
    ImageView mSettingBtn;
    ImageView mUserImg;
    TextView mUserLevelTv;
    TextView mTotalPriceTv;
    TextView mQuizDistanceTv;
    ProgressBar mQuizPb;
    RecyclerView mLimitRv;
    RecyclerView mWithdrawalRv;

    ProgressBar mWithdrawStage1Pb;
    ProgressBar mWithdrawStage2Pb;
    ProgressBar mWithdrawStage3Pb;
    TextView mWithdrawStageProgressTv;
    LinearLayout mWithdrawStagePbLayout;
    ImageView mStage1Iv;
    ImageView mStage2Iv;
    TextView mWithdrawTitleTv;
    TextView mWithdrawInfoTv;
    TextView mWithdrawLevelTv;
    ImageView mWithdrawalBtn1;
    ImageView mWithdrawalBtn3;

    LinearLayout mWithdraw30Layout;
    ProgressBar mWithdraw30LevelPb;
    TextView mWithdraw30LevelTv;

    TextView mWithdrawRecordBtn;
    private MineWithdrawalAdapter mWithdrawalAdapter;
    private MineWithdrawLimitAdapter mLimitAdapter;
    /**
     * Main-looper handler used to delay the loading dialog, so it can be cancelled before it
     * appears.
     */
    private Handler mHandler;

    private LoadingDialog mLoadingDialog;
    private LuckDrawDialog mLuckDrawDialog;
    private LoginDialog mLoginDialog;
    private LoginPolicyDialog mPolicyDialog;
    private WithdrawSuccessDialog mWithdrawSuccessDialog;

    /**
     * Last quiz record read from DBManager, or a fresh bean when none is stored; null until
     * initQuizData or the first-withdraw button path has run.
     */
    private QuizRecordBean mQuizRecordBean;
    private DBManager mDBManager;
    private QuizValueUtil mValueUtil;
    private SharedPreferencesUtil mSpUtil;
    private List<WithdrawItemV3> mWithdrawList;
    /**
     * Copied from the withdraw config's level in initWithdraw and used for the level text and the
     * level stage bar.
     */
    private int mUserLevel = 0;
    /**
     * Balance in yuan. It comes from the cached "user_amount_count" string, from type 1
     * UserAmountMsg events, or from QuizValueUtil's account balance when it is still zero.
     */
    private float mTotalPrice = 0;
    /**
     * Built once and reused, so removeCallbacks in dismissDelayLoading cancels the same instance
     * that showDelayLoading posted.
     */
    private Runnable mDelayLoadingRunnable;
    private AnimatorSet m03GuideAnim;
    private AnimatorSet mWithdrawGuideAnim;
    ImageView m03GuideIv;
    ImageView mWithdrawGuideIv;
    TextView mShuomingTv;
    /**
     * Previous visibility hint, kept so a refresh runs only when the page turns from hidden to
     * visible.
     */
    private boolean mVisible;

    public static MainMineFragment getInstance() {
        return new MainMineFragment();
    }

    @Override
    protected MainMineContract.Presenter bindPresenter() {
        return new MainMinePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.ddbxh_fragment_main_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mSpUtil = SharedPreferencesUtil.getInstance();
        mValueUtil = QuizValueUtil.getInstance();
        mHandler = new Handler(Looper.getMainLooper());

        mDBManager = DBManager.getInstance();
        mWithdrawList = new ArrayList<>();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // Shows the last known balance before the SDK answers. Float.parseFloat throws
        // NumberFormatException if the stored text is not numeric.
        String cachedAmount = SharedPreferencesUtil.getInstance().getString("user_amount_count");
        if (cachedAmount != null && !cachedAmount.equals("")) {
            mTotalPrice = Float.parseFloat(cachedAmount);
            String price = mValueUtil.getFormatValue(mTotalPrice) + "元";
            mTotalPriceTv.setText(price);
        }

        mLimitAdapter = new MineWithdrawLimitAdapter();
        mLimitRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mLimitRv.setAdapter(mLimitAdapter);

        mWithdrawalAdapter = new MineWithdrawalAdapter();
        // Three columns, so amounts are laid out three per row in the grid.
        mWithdrawalRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mWithdrawalRv.setAdapter(mWithdrawalAdapter);

        initGuideAnim();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mSettingBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            SettingActivity.intentTo(getActivity());
        });
        // Callbacks from the draw/red-packet list: refresh requests, login prompts, opening the
        // draw dialog and showing or hiding the delayed loading dialog.
        mLimitAdapter.setOnListener(new MineWithdrawLimitAdapter.OnListener() {
            @Override
            public void OnRefreshLuckDraw() {
                if (mLimitRv == null) {
                    return;
                }
                // RecyclerView throws IllegalStateException if its adapter is changed while it is
                // computing layout, so the refresh is deferred with post in that case.
                if (mLimitRv.isComputingLayout()) {
                    mLimitRv.post(() -> OnRefreshView());
                } else {
                    OnRefreshView();
                }
            }

            @Override
            public void OnShowLoginDialog() {
                OnShowLogin();
            }

            @Override
            public void OnShowLuckDraw(int timeLeft, LuckDrawRecordBean recordBean) {
                // Statistic records are keyed by 100000 plus the reward position. The "_03" event
                // is sent at most once per record because isDialogShow is then saved as true. It
                // is sent only when initLimit has already created the record.
                StatisticalRecordBean statRecord = mDBManager.getStatisticalRecord(100000 + recordBean.getRewardPos());
                if (statRecord != null && !statRecord.getIsDialogShow()) {
                    XSSdk.onEvent("Lottery", "{\"Quiz\":\"Lottery" + recordBean.getRewardPos() + "_03\"}");
                    statRecord.setIsDialogShow(true);
                    mDBManager.saveStatisticalRecord(statRecord);
                }
                List<LuckDrawReward> luckDrawRewards = XSBusiSdk.getLuckDrawConfig();
                // The dialog opens only when the SDK has a draw configuration; otherwise a toast
                // asks the user to keep answering.
                if (luckDrawRewards != null && luckDrawRewards.size() > 0) {
                    getLuckDrawDialog().setCountDownTime(timeLeft, recordBean.getRewardPos(),
                            mQuizRecordBean.getTotalTrueAnswer(), mQuizRecordBean.getAnswerProgress());
                    getLuckDrawDialog().setLuckDrawList(luckDrawRewards, recordBean.getRecordTime());
                    getLuckDrawDialog().show();
                } else {
                    ToastUtil.showShort("红包正在路上，请继续答题");
                }
            }

            @Override
            public void OnShowLoading() {
                showDelayLoading();
            }

            @Override
            public void OnDismissLoading() {
                dismissDelayLoading();
            }
        });
        mWithdrawalBtn1.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // While MainActivity.isAvailable is set, a bound WeChat account is required. A new
            // draw is granted only when answer progress has reached exactly the next draw point.
            if (MainActivity.isAvailable) {
                if (!XSBusiSdk.isWXBind()) {
                    OnShowLogin();
                    return;
                }
                if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                    // Consumes the availability and asks the SDK for the draw point after the
                    // current progress. It then saves a type 1 draw record stamped with the
                    // current time, which the refresh shows in the limit list.
                    MainActivity.isAvailable = false;
                    MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
                    LuckDrawRecordBean recordBean = new LuckDrawRecordBean();
                    recordBean.setRecordTime(QuizValueUtil.getSystemTime());
                    recordBean.setRecordType(1);
                    DBManager.getInstance().saveLuckDrawRecord(recordBean);
                    OnRefreshView();
                }
            } else {
                mQuizRecordBean = mDBManager.getQuizRecord();
                if (mQuizRecordBean == null) {
                    mQuizRecordBean = new QuizRecordBean();
                }
                // Remaining count is the next draw point minus total correct answers; for example,
                // 10 and 7 gives "还差3道题".
                ToastUtil.showShort("还差" + (MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer()) + "道题即可提现");
            }
        });
        mWithdrawRecordBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (!XSBusiSdk.isWXBind()) {
                OnShowLogin();
                return;
            }
            WithdrawRecordActivity.intentTo(getActivity());
        });
        // Selecting an amount redraws the detail panel for that item right away. The string parsed
        // to a float is compared with the literal 0.3f, which matches exactly when the item's
        // balance text is "0.3".
        mWithdrawalAdapter.setOnItemClickListener((view, position) -> {
            mWithdrawalAdapter.setSelectItem(position);                    // 更新选中的提现金额

            WithdrawItemV3 itemV3 = mWithdrawalAdapter.getSelectItem();
            float balance = Float.parseFloat(itemV3.balance);
            initWithdraw(itemV3);

            // 根据选择的金额显示新手引导图
            if (!mSpUtil.getBoolean("new_user_03_guide", false)) {
                if (balance == 0.3f) {
                    m03GuideIv.setVisibility(View.GONE);        // 隐藏0.3新手引导图
                    mWithdrawGuideIv.setVisibility(View.VISIBLE);
                } else {
                    m03GuideIv.setVisibility(View.VISIBLE);     // 显示0.3新手引导图
                    mWithdrawGuideIv.setVisibility(View.GONE);
                }
            }
        });
        mWithdrawalBtn3.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            withdraw();
        });
        // The state layout's reload action runs the same full refresh as first display.
        mStateLayout.setOnReloadingListener(new MyStateLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                OnRefreshView();
            }
        });
    }

    /**
     * Unbound users get a new LoginDialog on each tap rather than the cached one from
     * getLoginDialog. On success the login flag is stored, a refresh starts, and the withdrawal is
     * then judged against state held before that asynchronous refresh completes.
     */
    private void withdraw() {
        if (!XSBusiSdk.isWXBind()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                LoginDialog loginDialog = new LoginDialog(getActivity());
                loginDialog.setOwnerActivity(getActivity());
                loginDialog.show();
                loginDialog.setOnListener(new LoginDialog.OnListener() {
                    @Override
                    public void OnSuccess() {
                        // The page reloads with the signed-in user, caching the name and avatar.
                        mSpUtil.putBoolean("user_is_login", true);
                        OnRefreshView();
                        if (getWithdrawalJudgment()) {
                            mPresenter.ClickWithdrawBtn(mWithdrawalAdapter.getSelectItem());
                        }
                    }

                    @Override
                    public void OnShowPolicy() {

                    }
                });
            }
        } else {
            // The presenter receives the adapter's selected item; its result comes back through
            // OnWithdrawResult.
            if (getWithdrawalJudgment()) {
                mPresenter.ClickWithdrawBtn(mWithdrawalAdapter.getSelectItem());
            }
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Balance updates are delivered on the main thread. Only type 1 messages, which carry the
        // amount as text, change the label. This class posts such messages itself after a
        // withdrawal and when the draw dialog closes.
        addDisposable(RxBus.getInstance().toObservable(UserAmountMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userAmountMsg -> {
                    if (userAmountMsg.getType() == 1) {
                        String amount = userAmountMsg.getAmount();
                        mTotalPrice = Float.parseFloat(amount);
                        mTotalPriceTv.setText(mValueUtil.getFormatValue(mTotalPrice) + "元");
                    }
                }));
    }

    private void initGuideAnim() {
        // Both guide animations repeat until the view goes and are started here regardless of image
        // visibility. Visibility alone decides what the user sees.
        m03GuideAnim = new AnimatorSet();
        // Each image tilts 0 to -25 to 0 degrees about X and 0 to -15 to 0 degrees in-plane over
        // 1500 ms. The two axes play together and repeat forever, so they stay in step.
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(m03GuideIv, "rotationX", 0, -25, 0);
        animator0.setRepeatCount(ValueAnimator.INFINITE);
        animator0.setDuration(1500);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(m03GuideIv, "rotation", 0, -15, 0);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setDuration(1500);

        m03GuideAnim.playTogether(animator0, animator1);
        m03GuideAnim.start();

        mWithdrawGuideAnim = new AnimatorSet();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mWithdrawGuideIv, "rotationX", 0, -25, 0);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setDuration(1500);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mWithdrawGuideIv, "rotation", 0, -15, 0);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setDuration(1500);

        mWithdrawGuideAnim.playTogether(animator2, animator3);
        mWithdrawGuideAnim.start();
    }

    // 判断是否可以提现
    private boolean getWithdrawalJudgment() {
        // An empty grid has no selected item, so the check stops here before getSelectItem is
        // used.
        if (mWithdrawalAdapter.getItemCount() == 0) {
            return false;
        }
        WithdrawItemV3 itemV3 = mWithdrawalAdapter.getSelectItem();
        float itemAmount = Float.parseFloat(itemV3.balance);
        // 除了0.3 之外的提现：答对题数不足时提示
        if (itemAmount != 0.3f && mQuizRecordBean != null && mQuizRecordBean.getTotalTrueAnswer() < XSBusiSdk.getQuestionMarkNum()) {
            ToastUtil.showShort("累计答对" + XSBusiSdk.getQuestionMarkNum() + "题即可解锁");
            return false;
        }
        // 账户余额不足
        if (itemAmount > mTotalPrice) {
            // 除了0.3 之外的提现：答题少于20题提示
            if (itemAmount != 0.3f && mQuizRecordBean != null && mQuizRecordBean.getTotalTrueAnswer() < 20) {
                ToastUtil.showShort("累计答对20题即可解锁");
                return false;
            }
            if (itemAmount != 0.3f && mValueUtil != null && XSBusiSdk.getDesensitization()) {
                if (mQuizRecordBean != null && mQuizRecordBean.getTotalTrueAnswer() < 40) {
                    ToastUtil.showShort("累计答对40题即可解锁");
                    return false;
                }
            }
            ToastUtil.showShort("账户余额不足");
            return false;
        } else if (itemAmount == 0.3f) {
            // Record 200001 marks the first 0.3 withdraw tap, so the "Withdraw_01" event is sent
            // once; a missing record is created with that key.
            StatisticalRecordBean statRecord = mDBManager.getStatisticalRecord(200001L);
            if (statRecord == null || !statRecord.getIsWithdrawClick()) {
                XSSdk.onEvent("Withdraw", "{\"Withdraw\":\"Withdraw_01\"}");
                if (statRecord == null) {
                    statRecord = new StatisticalRecordBean();
                    statRecord.setRecordSubjectPos(200001L);
                }
                statRecord.setIsWithdrawClick(true);
                mDBManager.saveStatisticalRecord(statRecord);
            }
            // The 0.3 withdrawal also needs the SDK's first-draw answer count; residue is the
            // item's remaining withdrawal count, and zero means it was already used.
            if (mQuizRecordBean.getTotalTrueAnswer() < XSBusiSdk.getFirstDrawLimit()) {
                ToastUtil.showShort("答对" + XSBusiSdk.getFirstDrawLimit() + "题才可提现哦");
                return false;
            }
            // 0.3元提现剩余次数
            if (itemV3.residue == 0) {
                ToastUtil.showShort("已经提现过了");
                return false;
            }
        } else {
            // 累计登录天数不足
            WithdrawConfigBean configBean = mValueUtil.getWithdrawConfig(false);
            // When serverLogin is set, login days come from the item; otherwise they come from the
            // config. The 2000 amount skips the login-day check but still needs the level.
            int loginDays = configBean.serverLogin ? itemV3.daysLogin : configBean.daysLogin;
            if (loginDays < itemV3.totalDdays && itemAmount != 2000) {
                ToastUtil.showShort("累计登录天数不足");
                return false;
            }
            // 等级不足
            if (configBean.level < itemV3.totalLevel) {
                ToastUtil.showShort("等级不足");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainMineFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeated true hints while already visible cause no extra SDK requests.
        if (isVisibleToUser && !mVisible) {
            OnRefreshView();
        }
        mVisible = isVisibleToUser;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainMineFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Started again with the next view, in initWidget.
        m03GuideAnim.cancel();
        mWithdrawGuideAnim.cancel();
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {

    }

    /**
     * Exceptions caught here are only those thrown while starting the request; anything thrown
     * inside the posted runnable is outside this try block.
     */
    public void OnRefreshView() {
        try {
            if (mStateLayout != null) {
                mStateLayout.showLoading();
            }
            // The callback is not assumed to run on the main thread, so all view work is posted to
            // the main looper and dropped if the activity is gone.
            XSBusiSdk.getNewWithdrawConfig(withdrawConfigBean -> {
                // 切换到主线程
                new Handler(Looper.getMainLooper())
                        .post(() -> {
                            LogUtil.e("Quiz", "MainMineFragment - OnRefreshView");
                    if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                        return;
                    }
                    // A null config leaves the error state shown; its reload action calls this
                    // method again.
                    if (withdrawConfigBean == null) {
                        if (mStateLayout != null) {
                            mStateLayout.showError();
                        }
                        return;
                    }
                    // The config must be stored first, because the list, grid and detail steps
                    // read it back through getWithdrawConfig. checkReward runs before initQuizData
                    // so the progress bar uses the advanced draw point, and the grid is rebuilt
                    // before the selected item is read.
                    mValueUtil.setWithdrawConfig(withdrawConfigBean);
                    checkReward();
                    initLimit();
                    initQuizData();
                    initWithdrawList();
                    if (mWithdrawalAdapter != null && mWithdrawalAdapter.getItemCount() > 0) {
                        initWithdraw(mWithdrawalAdapter.getSelectItem());
                    }
                    if (mStateLayout != null) {
                        mStateLayout.showFinish();
                    }
                });
            });
        } catch (Exception e) {
            if (mStateLayout != null) {
                mStateLayout.showError();
            }
        }
    }

    /**
     * At answer progress 5 with a draw available, availability is consumed and the next draw point
     * is requested from progress 6.
     */
    private void checkReward() {
        // 答题引导是否完成，答题进度是否为5
        if (MainActivity.isAvailable && MainActivity.mProgressAnswerNum == 5) {
            MainActivity.isAvailable = false;
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
        }
    }

    private void initLimit() {
        // Builds the displayed list from saved draw records, SDK rewards and an optional red task.
        List<LuckDrawRecordBean> limitList = mDBManager.getLuckDrawRecord();
        if (limitList == null) {
            limitList = new ArrayList<>();
        }

        List<LuckDrawReward> topDraws = XSBusiSdk.getLuckyDrawRewards();
        if (topDraws != null && topDraws.size() > 0) {
            // SDK rewards go in front in SDK order. Saved records [A, B] with rewards [R1, R2]
            // become [R1, R2, A, B], and a red task T then makes [T, R1, R2, A, B].
            for (int i = 0; i < topDraws.size(); i++) {
                LuckDrawReward reward = topDraws.get(i);
                LuckDrawRecordBean temp = new LuckDrawRecordBean();
                // The record time is ten minutes before expiry and the expiry span is 600000 ms,
                // so time plus span equals the reward's expireTimeStamp.
                temp.setRecordTime(reward.expireTimeStamp - 10 * 60 * 1000);
                temp.setRecordType(2);
                temp.setRewardId(reward.rewardId);
                temp.setRewardType(reward.rewardType);
                temp.setRewardValue(reward.rewardValue);
                temp.setRewardExpire(600000);
                limitList.add(i, temp);
            }
        }

        LocalRedTask withdrawRedTask = XSBusiSdk.getWithdrawRedTask();
        if (withdrawRedTask != null) {
            LogUtil.e("ReadTask", "获取红包任务数据 != null");
            LuckDrawRecordBean temp = new LuckDrawRecordBean();
            temp.setRecordType(3);
            temp.setRedTask(withdrawRedTask);
            limitList.add(0, temp);
        }

        // Type 2 SDK rewards are skipped. Every other entry sends its "_01" exposure event once,
        // keyed by 100000 plus its reward position, and then saves a new record with show set.
        for (LuckDrawRecordBean record : limitList) {
            if (record.getRecordType() == 2) {
                continue;
            }
            StatisticalRecordBean statRecord = mDBManager.getStatisticalRecord(100000 + record.getRewardPos());
            if (statRecord == null || !statRecord.isShow()) {
                // 保存红包展示记录
                XSSdk.onEvent("Lottery", "{\"Quiz\":\"Lottery" + record.getRewardPos() + "_01\"}");
                statRecord = new StatisticalRecordBean().setRecordSubjectPos(100000L + record.getRewardPos()).setShow(true);
                mDBManager.saveStatisticalRecord(statRecord);
            }
        }
        // An empty list tells the host to stop its withdraw tip; the cast requires the host
        // activity to be MainActivity.
        if (limitList.size() <= 0 && getActivity() != null) {
            ((MainActivity) getActivity()).stopWithdrawTip();
        }
        mLimitAdapter.addItems(limitList);
    }

    private void initQuizData() {
        mQuizRecordBean = mDBManager.getQuizRecord();
        if (mQuizRecordBean == null) {
            mQuizRecordBean = new QuizRecordBean();
        }

        if (mQuizDistanceTv != null)
            mQuizDistanceTv.setText((MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer()) + "");
        // The bar's maximum is the draw point, but its progress is MainActivity's answer progress
        // rather than the stored correct count.
        if (mQuizPb != null) mQuizPb.setMax(MainActivity.mNextLuckDrawNum);
        if (mQuizPb != null) mQuizPb.setProgress(MainActivity.mProgressAnswerNum);
    }

    private void initWithdraw(WithdrawItemV3 itemV3) {
        WithdrawConfigBean configBean = mValueUtil.getWithdrawConfig(false);
        // Read fresh for the answer count shown in the locked text, while the lock test itself
        // uses mQuizRecordBean.
        QuizRecordBean quizRecord = mDBManager.getQuizRecord();
        if (quizRecord == null) {
            quizRecord = new QuizRecordBean();
        }
        float itemAmount = Float.parseFloat(itemV3.balance);
        // Truncated for titles and the stage 1 bar maximum, so "0.3" gives 0 and "1.5" gives 1.
        int balance = (int) itemAmount;
        if (mStage1Iv != null) mStage1Iv.setVisibility(View.INVISIBLE);
        if (mStage2Iv != null) mStage2Iv.setVisibility(View.INVISIBLE);

        // A zero balance is treated as not yet known and replaced by QuizValueUtil's account
        // balance.
        if (mTotalPrice == 0) {
            mTotalPrice = mValueUtil.getAccountBalance();
        }

        mUserLevel = configBean.level;
        if (mUserLevelTv != null) mUserLevelTv.setText("LV" + mUserLevel);

        // For logged-in users without a cached avatar, the SDK's user-info JSON is parsed and the
        // name and avatar are cached. The image is loaded with a circle crop and the default head
        // as placeholder.
        if (mSpUtil.getBoolean("user_is_login", false)) {
            String imgUrl = mSpUtil.getString("user_head_img");
            if (imgUrl == null || imgUrl.equals("")) {
                try {
                    JSONObject obj = new JSONObject(XSSdk.getUserInfo());
                    mSpUtil.putBoolean("user_is_login", true);
                    mSpUtil.putString("user_nike_name", obj.optString("wx_uname"));
                    mSpUtil.putString("user_head_img", obj.optString("wx_uavatar"));
                    imgUrl = obj.optString("wx_uavatar");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                Glide.with(getActivity())
                        .load(imgUrl)
                        .apply(new RequestOptions().transform(new CircleCrop()))
                        .placeholder(R.mipmap.ddbxh_setting_img_default_head)
                        .into(mUserImg);
            }
        } else {
            mUserImg.setImageResource(R.mipmap.ddbxh_setting_img_default_head);
        }

        // Both extra views are reset first, so each branch below only turns on what it needs.
        mWithdraw30Layout.setVisibility(View.INVISIBLE);
        mWithdrawLevelTv.setVisibility(View.GONE);

        // 新用户
        if (itemAmount == 0.3f) {
            mWithdrawTitleTv.setText("0.3元提现说明：");
            mWithdrawTitleTv.setVisibility(View.VISIBLE);
            mWithdrawStagePbLayout.setVisibility(View.GONE);
            mWithdrawInfoTv.setVisibility(View.VISIBLE);
            mWithdrawInfoTv.setText(itemV3.tipBar1);
        } else {
            // 账户余额不足300
            if (mTotalPrice < 300) {
                mWithdrawTitleTv.setVisibility(View.VISIBLE);
                mWithdrawStagePbLayout.setVisibility(View.GONE);
                mWithdrawInfoTv.setVisibility(View.VISIBLE);
                String string = "";
                if (!(mQuizRecordBean != null && mQuizRecordBean.getTotalTrueAnswer() < XSBusiSdk.getQuestionMarkNum())) {
                    mWithdrawTitleTv.setText(balance + "元提现说明：");
                    string = itemV3.tipBar1;
                } else {
                    mWithdrawTitleTv.setText("???元提现说明：");
                    string = "累计答对" + XSBusiSdk.getQuestionMarkNum() + "道题即可解锁\n 【当前已答对题目】: " + quizRecord.getTotalTrueAnswer() + "题";
                }
                mWithdrawInfoTv.setText(string);
            } else {
                mWithdrawTitleTv.setVisibility(View.VISIBLE);
                // At 300 or more the stage bars show, except for the 2000 amount, which gets only
                // its tip text.
                mWithdrawStagePbLayout.setVisibility(itemAmount == 2000 ? View.GONE : View.VISIBLE);
                mWithdrawInfoTv.setVisibility(View.VISIBLE);
                /******************阶段1********************/
                mWithdrawTitleTv.setText(balance + "元提现说明：");
                /******************阶段2********************/
                String string = "";
                if (itemAmount != 2000) {
                    // Stage 1 compares the whole-number balance with the whole-number amount.
                    mWithdrawStage1Pb.setMax(balance);
                    mWithdrawStage1Pb.setProgress((int) mTotalPrice);
                    int loginDays = configBean.serverLogin ? itemV3.daysLogin : configBean.daysLogin;
                    LogUtil.e("Quiz", "MainMineFragment - initWithdraw mLoginDays" + loginDays);
                    mWithdrawStage2Pb.setMax(itemV3.totalDdays);
                    mWithdrawStage3Pb.setMax(itemV3.totalLevel);
                    mWithdrawStage3Pb.setProgress(0);       // 先设置为0 满足以下条件之后再动态设置
                    // The percentage has three stages. Balance covers 0 to 80, each login day adds
                    // one point after 80, and level fills 90 to 100. For example, a balance of 400
                    // toward 500 shows 64%, and 5 login days with the balance met shows 85%.
                    if (mTotalPrice < itemAmount || loginDays < itemV3.totalDdays) {
                        mStage1Iv.setVisibility(mTotalPrice < itemAmount ? View.INVISIBLE : View.VISIBLE);
                        if (mTotalPrice < itemAmount) {
                            mWithdrawStage2Pb.setProgress(0);
                            mWithdrawStageProgressTv.setText(mValueUtil.getFormatValue((mTotalPrice / itemAmount) * 80) + "%");
                            mWithdrawInfoTv.setText(itemV3.tipBar1);
                        } else {
                            mWithdrawStage2Pb.setProgress(loginDays);
                            mWithdrawStageProgressTv.setText(mValueUtil.getFormatValue(80 + loginDays) + "%");
                            string += itemV3.tipBar1
                                    + "\n【已累计登陆天数】：" + loginDays + "天"
                                    + "\n【今日答题数】：" + configBean.dayCount + "题";
                            mWithdrawInfoTv.setText(string);
                        }
                    } else {    // 累计登陆天数 → 当前用户等级
                        mStage2Iv.setVisibility(View.VISIBLE);
                        mWithdrawLevelTv.setVisibility(View.VISIBLE);
                        mWithdrawStage3Pb.setProgress(mUserLevel);
                        // Level stage: level 12 of 30 gives 90 + 12 × 10 / 30 = 94%, and Math.min
                        // caps the result at 100.
                        float progress = 90 + (mUserLevel * 10f / itemV3.totalLevel);
                        mWithdrawStageProgressTv.setText(mValueUtil.getFormatValue(Math.min(progress, 100)) + "%");
                        /******************阶段3********************/
                        if (mUserLevel >= 29) {
                            Spanned tips = Html.fromHtml("<font color='#806051'>恭喜您达成天数进度，等级达到 </font>" +
                                    "<font color='#ed4d33'> 30级 </font><font color='#806051'>立即提现</font>");
                            mWithdrawInfoTv.setText(tips);

                            mWithdraw30Layout.setVisibility(View.VISIBLE); //中间进度条 下移
                            // 阶段3 - 进度条
                            mWithdraw30LevelPb.setMax(configBean.nextLevelTitleCount);
                            mWithdraw30LevelPb.setProgress(mQuizRecordBean.getTotalTrueAnswer());
                            string = mValueUtil.getFormatValue((mQuizRecordBean.getTotalTrueAnswer() * 100f) / configBean.nextLevelTitleCount) + "%";
                            mWithdraw30LevelTv.setText(string);

                            string = "<font color='#806051'>当前等级：</font><font color='#ed4d33'>" + mUserLevel + "</font>";
                            Spanned spanned = Html.fromHtml(string);
                            mWithdrawLevelTv.setText(spanned);
                        } else {
                            string = itemV3.tipBar1 + "\n【当前用户等级】：" + mUserLevel;
                            mWithdrawInfoTv.setText(string);

                            mWithdraw30Layout.setVisibility(View.INVISIBLE);
                            // 阶段3 - 等级差
                            Spanned spanned = Html.fromHtml("<font color='#806051'>距离</font><font color='#ed4d33'> Lv." + (mUserLevel + 1) + "</font>" +
                                    "<font color='#806051'>级还差</font><font color='#ed4d33'> " + (configBean.nextLevelTitleCount - mQuizRecordBean.getTotalTrueAnswer()) + " </font>" +
                                    "<font color='#806051'>题</font>");
                            mWithdrawLevelTv.setText(spanned);
                        }
                    }
                } else {
                    // 2000元提现说明 特殊处理
                    string = itemV3.tipBar1;
                    mWithdrawInfoTv.setText(string);
                }
            }
        }
    }

    private void initWithdrawList() {
        // The list is cleared first, so on the early return below nothing is handed to the adapter
        // and both guide images are hidden.
        mWithdrawList.clear();
        if (mValueUtil.getWithdrawConfig(false) == null || mShuomingTv == null) {
            if (m03GuideIv != null) m03GuideIv.setVisibility(View.GONE);
            if (mWithdrawGuideIv != null) mWithdrawGuideIv.setVisibility(View.GONE);
            return;
        }
        WithdrawConfigBean configBean = mValueUtil.getWithdrawConfig(false);
        StringBuilder sb = new StringBuilder();
        String[] array = configBean.tipBarList;
        // Each tip line is followed by a newline, including the last one.
        for (String value : array) {
            sb.append(value).append("\n");
        }
        mShuomingTv.setText(sb.toString());

        List<WithdrawItemV3> items = configBean.withdrawConfigs;

        m03GuideIv.setVisibility(View.GONE);
        for (WithdrawItemV3 withdrawItem : items) {
            mWithdrawList.add(withdrawItem);
            // Any 0.3 item with zero residue marks the newcomer guide finished and hides the
            // withdraw pointer; the balance text must equal "0.3" exactly.
            if (withdrawItem.residue == 0 && withdrawItem.balance.equals("0.3")) {
                mSpUtil.putBoolean("new_user_03_guide", true);
                mWithdrawGuideIv.setVisibility(View.GONE);
            }
        }

        if (mWithdrawList == null || mWithdrawList.size() <= 0) {
            return;
        }
        if (mWithdrawalAdapter != null) {
            mWithdrawalAdapter.addItems(mWithdrawList);
            // 如果当前选中 > 新数据(新手引导显示0.3之后)
            if (mWithdrawalAdapter.getCurrentSelectPos() >= mWithdrawList.size()) {
                mWithdrawalAdapter.setSelectItem(0);
            }
        }
    }

    private LuckDrawDialog getLuckDrawDialog() {
        if (mLuckDrawDialog == null) {
            mLuckDrawDialog = new LuckDrawDialog(getContext());
            // The start button shows the loading dialog with its 500 ms delay, and the start
            // callback cancels or dismisses it.
            mLuckDrawDialog.setOnClickListener(new LuckDrawDialog.OnClickListener() {
                @Override
                public void OnStartBtn() {
                    showDelayLoading();
                }

                @Override
                public void OnStartRewardAnim() {

                }

                @Override
                public void OnStartBtnCallBack() {
                    dismissDelayLoading();
                }
            });
            // Closing the draw dialog broadcasts the SDK's current amount as a type 1 message and
            // reloads the page.
            mLuckDrawDialog.setOnDismissListener(dialogInterface -> {
                UserAmountMsg msg = new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount());
                RxBus.getInstance().post(msg);
                OnRefreshView();
            });
        }
        return mLuckDrawDialog;
    }

    private LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    private void showDelayLoading() {
        if (mHandler != null) {
            // The dialog appears only if dismissDelayLoading does not run within 500 ms, so quick
            // actions show no loading flash.
            mHandler.postDelayed(getDelayLoadingRunnable(), 500);
        }
    }

    private void dismissDelayLoading() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (mHandler != null) {
            // Removing the pending runnable before dismissing covers both cases: the dialog not
            // yet shown and already shown.
            mHandler.removeCallbacks(getDelayLoadingRunnable());
        }
        getLoadingDialog().dismiss();
    }

    private Runnable getDelayLoadingRunnable() {
        if (mDelayLoadingRunnable == null) {
            mDelayLoadingRunnable = () -> {
                getLoadingDialog().setOwnerActivity(getActivity());
                getLoadingDialog().show();
            };
        }
        return mDelayLoadingRunnable;
    }

    private WithdrawSuccessDialog getWithdrawSuccessDialog() {
        if (mWithdrawSuccessDialog == null) {
            mWithdrawSuccessDialog = new WithdrawSuccessDialog(getActivity());
            // The button on the success dialog sends the host MainActivity to its home page.
            mWithdrawSuccessDialog.setOnClickListener(() -> {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).scrollToHome();
                }
            });
        }
        return mWithdrawSuccessDialog;
    }

    @Override
    public void OnWithdrawResult(WithdrawResult result, boolean isLuckDraw, String withdrawValue) {
        if (result != null) {
            LogUtil.e("OnWithdrawResult code=" + result.code + "\tisLuckDraw=" + isLuckDraw);
            // Code 0 means success. Draw withdrawals get a toast and the others get the success
            // dialog with the amount.
            if (result.code == 0) {
                XSSdk.onEvent("cashPopInBtnSucCli");
                if (isLuckDraw) {
                    ToastUtil.showShort("提现成功");
                } else {
                    // 提现成功弹窗
                    getWithdrawSuccessDialog().setWithdrawValue(withdrawValue);
                    getWithdrawSuccessDialog().show();
                }

                // 0.3元提现，关闭0.3元新手引导图，
                if (!isLuckDraw && withdrawValue.equals("0.3")) {
                    mSpUtil.putBoolean("new_user_03_guide", true);
                    mSpUtil.putBoolean("tips_03_show", true);
                    m03GuideIv.setVisibility(View.GONE);
                    mWithdrawGuideIv.setVisibility(View.GONE);
                }

                // Record 200002 makes the "Withdraw_02" success event fire once; a missing record
                // is created with that key.
                StatisticalRecordBean statRecord = mDBManager.getStatisticalRecord(200002L);
                if (statRecord == null || !statRecord.getIsWitdrawSuccess()) {
                    XSSdk.onEvent("Withdraw", "{\"Withdraw\":\"Withdraw_02\"}");
                    if (statRecord == null) {
                        statRecord = new StatisticalRecordBean();
                        statRecord.setRecordSubjectPos(200002L);
                    }
                    statRecord.setIsWitdrawSuccess(true);
                    mDBManager.saveStatisticalRecord(statRecord);
                }
            } else {
                XSSdk.onEvent("cashPopInBtnFailCli");
                ToastUtil.showShort(result.msg);
            }
        }
        // 提现刷新余额
        UserAmountMsg msg = new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount());
        RxBus.getInstance().post(msg);

        if (isLuckDraw) {
            // For draw withdrawals, withdrawValue carries the draw record's time, which delLuckDraw
            // deletes by. A non-integer value makes parseInt throw NumberFormatException.
            mDBManager.delLuckDraw(Integer.parseInt(withdrawValue));
        }

        // 答题引导是否完成，答题进度是否为5
        if (MainActivity.isAvailable && MainActivity.mProgressAnswerNum == 5) {
            MainActivity.isAvailable = false;
            MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
        }

        // Rebuilds the grid at once from the config already held; OnRefreshView then rebuilds it
        // again after the new config arrives.
        initWithdrawList();
        OnRefreshView();
    }

    @Override
    public void OnShowLogin() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The cached dialog gets the current activity as owner each time it is shown.
        getLoginDialog().setOwnerActivity(getActivity());
        getLoginDialog().show();
    }

    private LoginDialog getLoginDialog() {
        if (mLoginDialog == null) {
            mLoginDialog = new LoginDialog(getActivity());
            mLoginDialog.setOnListener(new LoginDialog.OnListener() {
                @Override
                public void OnSuccess() {
                    // Login success caches the user's name and avatar from the SDK's user-info
                    // JSON, then refreshes. A JSONException skips both the caching and the
                    // refresh.
                    try {
                        JSONObject obj = new JSONObject(XSSdk.getUserInfo());
                        mSpUtil.putBoolean("user_is_login", true);
                        mSpUtil.putString("user_nike_name", obj.optString("wx_uname"));
                        mSpUtil.putString("user_head_img", obj.optString("wx_uavatar"));
                        OnRefreshView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void OnShowPolicy() {
                    // The policy dialog is created once with the fragment's context and reused on
                    // later requests.
                    getPolicyDialog().show();
                }
            });
        }
        return mLoginDialog;
    }

    private LoginPolicyDialog getPolicyDialog() {
        if (mPolicyDialog == null) {
            mPolicyDialog = new LoginPolicyDialog(getContext());
        }
        return mPolicyDialog;
    }
}
