package com.solrevel.android.ddhua.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrevel.android.ddhua.AppApplication;
import com.solrevel.android.ddhua.model.bean.TaskBean;
import com.solrevel.android.ddhua.presenter.RewardAnswerTaskPresenter;
import com.solrevel.android.ddhua.presenter.contract.RewardAnswerTaskContract;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.service.TimeService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Quiz and account values shared by the screens: the cached balance, the business switch, money
 * and percent text, levels, the withdraw config, the reward tasks and the clock.
 */
public class QuizValueUtil {

    /**
     * One level for every ANSWERS_PER_LEVEL right answers, from level 1 up to MAX_LEVEL (the
     * same rule as the SDK's level and nextLevelTitleCount).
     */
    private static final int ANSWERS_PER_LEVEL = 20;
    private static final int MAX_LEVEL = 30;
    private static final String KEY_BUIS_OPEN = "buis_open";
    private static final String KEY_TASK_FINISH = "task_finish_ids";

    private static QuizValueUtil sInstance;

    private final Context mContext;
    private final SharedPreferencesUtil mSp = SharedPreferencesUtil.getInstance();
    private Float mAccountBalance;
    private int mNextLevel;
    private int mNextLevelAnswer;
    private float mLastAnswerNum;
    private WithdrawConfigBean mWithdrawConfig;

    public interface WithdrawConfigListener {
        void onWithdrawConfig(WithdrawConfigBean bean);
    }

    private QuizValueUtil(Context context) {
        mContext = context;
    }

    /**
     * One instance per application context.
     */
    public static synchronized QuizValueUtil getInstance() {
        Context context = AppApplication.getContext();
        // A new instance replaces the old one whenever AppApplication.getContext() returns a
        // different context, and the cached balance, levels and config are dropped with it.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new QuizValueUtil(context);
        }
        return sInstance;
    }

    /**
     * Epoch ms on the SDK's clock, the one its reward expiry times use.
     */
    public static long getSystemTime() {
        return ServiceManager.getService(TimeService.class).getCurrentTime();
    }

    /**
     * Money and percent text, rounded to two decimals: amounts under 1 keep both decimals
     * ("0.30"), others drop trailing zeros ("87.5", "40").
     */
    public String getFormatValue(float value) {
        // Float.toString gives the float's short decimal digits, so 2.675f rounds HALF_UP on
        // "2.675" to 2.68, not on its inexact binary value.
        BigDecimal rounded = new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP);
        // Under 1 in absolute value the scale of 2 is kept (0.3 gives "0.30"). Otherwise trailing
        // zeros go, and toPlainString prints 40.00 as "40" rather than "4E+1".
        if (rounded.abs().compareTo(BigDecimal.ONE) < 0) {
            return rounded.toPlainString();
        }
        return rounded.stripTrailingZeros().toPlainString();
    }

    /**
     * The balance in yuan; until the first balance arrives, the last one stored
     * ("user_amount_count").
     */
    public float getAccountBalance() {
        // Null means the stored value has not been read yet. After the first read or set, the
        // field is used and storage is not read again.
        if (mAccountBalance == null) {
            try {
                // A key that was never written gives "", and that or any non-number text throws
                // NumberFormatException, so the balance becomes 0.
                mAccountBalance = Float.parseFloat(mSp.getString("user_amount_count"));
            } catch (NumberFormatException e) {
                mAccountBalance = 0f;
            }
        }
        return mAccountBalance;
    }

    public void setAccountBalance(float balance) {
        mAccountBalance = balance;
    }

    /**
     * Business mode (title bar, rewards, draws and notifications): on unless the stored setting
     * turns it off.
     */
    public boolean getBuisOpen() {
        return mSp.getBoolean(KEY_BUIS_OPEN, true);
    }

    /**
     * The level the next result dialog levels up to; 0 while not known yet.
     */
    public int getNextLevel() {
        return mNextLevel;
    }

    public void setNextLevel(int nextLevel) {
        mNextLevel = nextLevel;
    }

    /**
     * The total of right answers that reaches the next level.
     */
    public int getNextLevelAnswer() {
        return mNextLevelAnswer;
    }

    public void setNextLevelAnswer(int nextLevelAnswer) {
        mNextLevelAnswer = nextLevelAnswer;
    }

    /**
     * The total of right answers needed to reach a level, e.g. level 3 needs 40.
     */
    public int getLevelNeedTopics(int level) {
        // The level is clamped to 1..MAX_LEVEL: level 1 or below needs 0, and level 40 counts as
        // 30, which needs 29 * 20 = 580.
        return (Math.max(1, Math.min(level, MAX_LEVEL)) - 1) * ANSWERS_PER_LEVEL;
    }

    /**
     * The reward value of the last answer paid near the 300 mark.
     */
    public float getLastAnswerNum() {
        return mLastAnswerNum;
    }

    public void setLastAnswerNum(float value) {
        mLastAnswerNum = value;
    }

    /**
     * The cached withdraw config (null before one is loaded). With refresh, a new config is also
     * requested from the SDK and replaces the cache when it comes.
     */
    public WithdrawConfigBean getWithdrawConfig(boolean refresh) {
        if (refresh) {
            // The answer may come later, so this call still returns the old cache, which is null
            // on the very first refresh. A null answer keeps the old cache.
            XSBusiSdk.getNewWithdrawConfig(bean -> {
                if (bean != null) {
                    mWithdrawConfig = bean;
                }
            });
        }
        return mWithdrawConfig;
    }

    /**
     * Hands the cached config to the listener at once; without one, loads it from the SDK, keeps
     * it and hands it on (null when it could not be had) on the main thread.
     */
    public void getWithdrawConfig(WithdrawConfigListener listener) {
        if (mWithdrawConfig != null) {
            listener.onWithdrawConfig(mWithdrawConfig);
            return;
        }
        // The SDK callback is posted to the main looper, so the cache write and the listener both
        // run on the main thread. A null bean is still handed on.
        XSBusiSdk.getNewWithdrawConfig(bean -> new Handler(Looper.getMainLooper()).post(() -> {
            if (bean != null) {
                mWithdrawConfig = bean;
            }
            listener.onWithdrawConfig(bean);
        }));
    }

    public void setWithdrawConfig(WithdrawConfigBean bean) {
        mWithdrawConfig = bean;
    }

    /**
     * The reward tasks in display order (RewardAnswerTaskPresenter's list). Each task's id is its
     * target, so the adapter hands bean.getTaskId() back to setTaskFinish once its reward is
     * claimed; the row of type 1 has id 0.
     */
    public List<TaskBean> getTaskList() {
        List<TaskBean> tasks = new ArrayList<>();
        // Only the tasks delivered to OnTaskList before detachView end up in the list, which is
        // read right after getTaskList returns.
        RewardAnswerTaskPresenter presenter = new RewardAnswerTaskPresenter();
        presenter.attachView(new RewardAnswerTaskContract.View() {
            @Override
            public void OnTaskList(List<TaskBean> taskList) {
                tasks.addAll(taskList);
            }

            @Override
            public void showError() {
            }

            @Override
            public void complete() {
            }
        });
        presenter.getTaskList();
        presenter.detachView();
        for (TaskBean task : tasks) {
            // A type 2 task takes its target as its id, so a task of 100 answers has id 100. Two
            // type 2 tasks with the same target share one claimed state. Every other type gets id
            // 0.
            task.setTaskId(task.getTaskType() == 2 ? task.getTotalProgress() : 0);
        }
        return tasks;
    }

    /**
     * Whether the reward of the task with this id was claimed.
     */
    public boolean isTaskFinish(int taskId) {
        // Ids are stored as comma-joined text such as "50,100". An unwritten key gives "", which
        // splits into one empty entry that matches no id.
        return finishedIds().contains(String.valueOf(taskId));
    }

    /**
     * Marks the task with this id as claimed, for good.
     */
    public void setTaskFinish(int taskId) {
        // The check first keeps each id in the stored text only once.
        if (!isTaskFinish(taskId)) {
            String ids = mSp.getString(KEY_TASK_FINISH);
            // The first id is stored alone and later ones are appended after a comma: "100", then
            // "100,200".
            mSp.putString(KEY_TASK_FINISH, ids.isEmpty() ? String.valueOf(taskId) : ids + "," + taskId);
        }
    }

    /**
     * How many tasks have reached their target and are not claimed yet.
     */
    public int checkTaskCanReceive() {
        int count = 0;
        for (TaskBean task : getTaskList()) {
            // Only type 2 tasks count, and the whole task list is built again on every call.
            if (task.getTaskType() == 2 && task.getCurrentProgress() >= task.getTotalProgress()
                    && !isTaskFinish(task.getTaskId())) {
                count++;
            }
        }
        return count;
    }

    private List<String> finishedIds() {
        return Arrays.asList(mSp.getString(KEY_TASK_FINISH).split(","));
    }
}
