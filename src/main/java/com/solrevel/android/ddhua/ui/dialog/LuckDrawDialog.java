/*
 * Runs a timed lottery dialog whose eight cells form a ring. A one-second countdown updates the
 * timer label and closes the dialog when time runs out. Pressing start calls XSBusiSdk.luckDraw,
 * and the result is posted to the main-thread handler. There a highlight circles the ring for a
 * step count chosen from the result, and after a fixed delay a red-task dialog or a reward dialog
 * opens and this one closes. Values from setCountDownTime and setLuckDrawList are read by
 * processLogic and the click handler, so set them before those run; dismiss clears every callback
 * on mHandler.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.bean.StatisticalRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.ui.activity.MainActivity;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.SharedPreferencesUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.google.gson.Gson;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import butterknife.BindView;

/**
 * One instance keeps the whole draw state: the countdown value, the animation counters and the
 * caller's position values, all read by runnables posted to mHandler.
 */
public class LuckDrawDialog extends BaseDialog {

    // 倒计时剩余时间
    private int mCountDownTime;//毫秒
    /**
     * Created once and reused, so removeCallbacks in processLogic can match the instance that is
     * already queued.
     */
    private Runnable mCountDownRunnable;
    private SimpleDateFormat mSdf;
    /**
     * Built lazily by getRewardDialog and reused for later results.
     */
    private LuckDrawRewardDialog mRewardDialog;
    /**
     * Carries the countdown, the highlight animation and the delayed follow-up dialogs; dismiss
     * removes everything queued on it.
     */
    Handler mHandler;
    /**
     * Key of the stored draw; delLuckDraw removes it once the SDK returns a red task or code 0.
     */
    long mRecordTime = 0;
    /**
     * Offset by 100000 to find the statistical record, and written into the Lottery event names,
     * e.g. pos 3 gives record 100003 and event "Lottery3_04".
     */
    int mLuckPos = 0;
    /**
     * Sent to luckDraw and reported as mTotalTrueAnswerNum in Lottery_01.
     */
    int mTotalAnswer = 0;
    /**
     * Reported as answerPosition in the Lottery_01 event.
     */
    int mCurrentQuestionPos;
    /**
     * Filled lazily from DBManager.getInstance() inside the result callback.
     */
    DBManager mDBManager;

    public LuckDrawDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    /**
     * 初始化其他
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Touches outside the dialog don't close it; the back key is handled separately by
        // onBackPressed.
        setCanceledOnTouchOutside(false);
        // Bound to the main looper, so posts from the SDK callback run their view work on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        // Formats the remaining milliseconds as a Date in UTC, e.g. 65000 becomes "01:05".
        mSdf = new SimpleDateFormat("mm:ss");
        // With UTC, zones whose offset isn't a whole hour don't shift the minutes. Because the
        // pattern is mm:ss, an hour or more wraps, e.g. 3600000 shows "00:00".
        mSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * 初始化widget
     */
    @Override
    protected void initWidget() {
        super.initWidget();
    }

    /**
     * 初始化点击事件
     */
    @Override
    protected void initClick() {
        super.initClick();
        // Start flow: debounce, lock the button, refuse an expired timer, report, then ask the SDK
        // for a result.
        mStartBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            // Once set, onBackPressed no longer closes the dialog.
            isStart = true;

            mStartBtn.setClickable(false);
            mStartBtn.setImageResource(R.mipmap.ddbxh_luck_ic_unstart_bg);

            XSSdk.onEvent("reward");

            // The countdown subtracts 1000 per tick, so a value under 1000 means the last tick;
            // e.g. starting at 1500, a press after the first tick (500 left) only shows the toast.
            if (mCountDownTime < 1000) {
                ToastUtil.showShort("任务已经过期");
                return;
            }
            if (mListener != null) {
                mListener.OnStartBtn();
            }

            // The _04 event is sent only while the record's flag is false; saving the flag stops
            // repeats for the same position.
            StatisticalRecordBean statisticalRecord = DBManager.getInstance().getStatisticalRecord(mLuckPos + 100000);
            if (statisticalRecord != null && !statisticalRecord.getIsLuckStart()) {
                XSSdk.onEvent("Lottery", "{\"Quiz\":\"Lottery" + mLuckPos + "_04\"}");
                statisticalRecord.setIsLuckStart(true);
                DBManager.getInstance().saveStatisticalRecord(statisticalRecord);
            }

            // The SDK gets the answer count; its result is handled in a runnable posted to
            // mHandler, whatever thread the callback comes in on.
            XSBusiSdk.luckDraw(mTotalAnswer, new LuckDrawCallback() {
                @Override
                public void onLuckDrawComplete(LuckDrawResult result) {
                    // The result is dropped when the dialog is already gone, here or by the time
                    // the post runs, so no animation or follow-up dialog starts for a closed window.
                    if (!isShowing()) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isShowing()) {
                                return;
                            }
                            // Fires for every result that reaches this point, both successes and
                            // error codes.
                            if (mListener != null) {
                                mListener.OnStartBtnCallBack();
                            }
                            // A red task is checked before result.code, so it wins even when code
                            // is nonzero.
                            if (result.redTask != null) {
                                if (mDBManager == null) {
                                    mDBManager = DBManager.getInstance();
                                }
                                // Removes the saved draw keyed by mRecordTime once the SDK has
                                // answered with a task.
                                mDBManager.delLuckDraw(mRecordTime);

                                // processLogic reset mCurrentStep to 1, so 19 steps end on 19 % 8
                                // = 3, cell 3. The follow-up delay is 19*200+1200 = 5000 ms; the
                                // last highlight is at 3600 ms, leaving 1400 ms.
                                mTotalSteps = 19;
                                mHandler.post(getPlayerRunnable());
                                // 动画结束后显示红包任务弹窗
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty bean stands in when nothing is stored, so
                                        // getTotalTrueAnswer still has an object to read.
                                        QuizRecordBean quizRecord = DBManager.getInstance().getQuizRecord();
                                        if (quizRecord == null) {
                                            quizRecord = new QuizRecordBean();
                                        }
                                        // Status 0 labels the event ShowTime, status 1 StratTime,
                                        // and any other value CompleteTime; the rest of the
                                        // payload is the same.
                                        if (result.redTask.status == 0) {
                                            XSSdk.onEvent("Seep", "{\"Seep_" + result.redTask.id + "\":\"" + "ShowTime=" + QuizValueUtil.getSystemTime()
                                                    + "/Balance=" + XSBusiSdk.getUserAmount() + "/TotalAnser=" + quizRecord.getTotalTrueAnswer() + "/Path=LuckDraw/sid=" + result.redTask.sid + "\"}");
                                        } else if (result.redTask.status == 1) {
                                            XSSdk.onEvent("Seep", "{\"Seep_" + result.redTask.id + "\":\"" + "StratTime=" + QuizValueUtil.getSystemTime()
                                                    + "/Balance=" + XSBusiSdk.getUserAmount() + "/TotalAnser=" + quizRecord.getTotalTrueAnswer() + "/Path=LuckDraw/sid=" + result.redTask.sid + "\"}");
                                        } else {
                                            XSSdk.onEvent("Seep", "{\"Seep_" + result.redTask.id + "\":\"" + "CompleteTime=" + QuizValueUtil.getSystemTime()
                                                    + "/Balance=" + XSBusiSdk.getUserAmount() + "/TotalAnser=" + quizRecord.getTotalTrueAnswer() + "/Path=LuckDraw/sid=" + result.redTask.sid + "\"}");
                                        }
                                        // The red-task dialog opens before dismiss, and dismiss
                                        // also drops this dialog's remaining handler callbacks.
                                        final WithdrawRedTaskDialog dialog = new WithdrawRedTaskDialog(getContext());
                                        dialog.setRedTask(result.redTask);
                                        dialog.show();
                                        LuckDrawDialog.this.dismiss();
                                    }
                                }, mTotalSteps * 200 + 1200);
                            } else {
                                // Only code 0 runs the animation; any other code shows result.msg
                                // as a toast while the countdown keeps running.
                                if (result.code == 0) {
                                    if (mDBManager == null) {
                                        mDBManager = DBManager.getInstance();
                                    }
                                    mDBManager.delLuckDraw(mRecordTime);

                                    // 设置跑动步数
                                    if (result.rewardType == 1) {
                                        if (new Random().nextInt(10) % 2 == 0) {
                                            mTotalSteps = 18;
                                        } else {
                                            mTotalSteps = 22;
                                        }
                                    } else {
                                        if (new Random().nextInt(10) % 2 == 0) {
                                            mTotalSteps = 24;
                                        } else {
                                            mTotalSteps = 20;
                                        }
                                        // Lottery_01 reports the balance, question position and
                                        // answer count at draw time; Lottery_02 reports the reward
                                        // value.
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("accountBalance", QuizValueUtil.getInstance().getAccountBalance());
                                        map.put("answerPosition", mCurrentQuestionPos);
                                        map.put("mTotalTrueAnswerNum", mTotalAnswer);
                                        XSSdk.onEvent("Lottery_01", new Gson().toJson(map));
                                        XSSdk.onEvent("Lottery_02", "{\"rewardVaule\":\"" + result.rewardValue + "\"}");

                                        // 十分钟后上报统计数据
                                        statistics10Minutes();
                                    }
                                    // Delay is mTotalSteps*200+1200, e.g. 18 steps give 4800 ms
                                    // and 24 steps give 6000 ms.
                                    mHandler.post(getPlayerRunnable());
                                    // 动画结束后显示奖励弹窗
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Like _04 on the click, _05 is sent only while the
                                            // record's result flag is false.
                                            StatisticalRecordBean statisticalRecord = DBManager.getInstance().getStatisticalRecord(mLuckPos + 100000);
                                            if (statisticalRecord != null && !statisticalRecord.getIsResultShow()) {
                                                XSSdk.onEvent("Lottery", "{\"Quiz\":\"Lottery" + mLuckPos + "_05\"}");
                                                statisticalRecord.setIsResultShow(true);
                                                DBManager.getInstance().saveStatisticalRecord(statisticalRecord);
                                            }
                                            // The next-draw count is the difference of two
                                            // MainActivity static fields, e.g. 20 - 15 gives 5.
                                            getRewardDialog().setLuckDrawReward(result).setNextNum(MainActivity.mNextLuckDrawNum - MainActivity.mProgressAnswerNum).show();
                                            LuckDrawDialog.this.dismiss();
                                        }
                                    }, mTotalSteps * 200 + 1200);
                                } else {
                                    ToastUtil.showShort(result.msg);
                                }
                            }
                        }
                    });
                }
            });
        });
    }

    /**
     * Stores the current time under "current_time", then posts on a new main-looper handler rather
     * than mHandler. Because of that, dismiss doesn't cancel it and it still fires 600000 ms (10 *
     * 60 * 1000) later. It reads the quiz record at that time, using an empty bean when none is
     * stored.
     */
    final void statistics10Minutes() {
        SharedPreferencesUtil.getInstance().putLong("current_time", System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                QuizRecordBean quizRecord = DBManager.getInstance().getQuizRecord();
                if (quizRecord == null) {
                    quizRecord = new QuizRecordBean();
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("accountBalance", QuizValueUtil.getInstance().getAccountBalance());
                map.put("answerPosition", quizRecord.getAnswerProgress());
                map.put("mTotalTrueAnswerNum", quizRecord.getTotalTrueAnswer());
                XSSdk.onEvent("Lottery_03", new Gson().toJson(map));
            }
        }, 10 * 60 * 1000L);
    }

    /**
     * 初始化逻辑
     */
    @Override
    protected void processLogic() {
        super.processLogic();
        // Re-enables the button that the click disabled and restores the start image.
        mStartBtn.setClickable(true);
        mStartBtn.setImageResource(R.mipmap.ddbxh_luck_ic_start_bg);
        // Removing before posting keeps a repeat call from running two countdown chains, which
        // would drop two seconds per second.
        mHandler.removeCallbacks(getCountDownRunnable());
        mHandler.post(getCountDownRunnable());

        // Resetting the flag and step counter lets back close the dialog again and starts the next
        // animation at cell 1.
        isStart = false;
        mCurrentStep = 1;
        mBg1Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg2Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg3Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg4Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg5Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg6Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg7Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg8Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        // Labels the cells from mLuckDrawList; nothing changes when no list was set.
        initReward();
    }

    /**
     * Created once in getPlayerRunnable; each tick reposts this same instance.
     */
    private Runnable mRunnable;
    // 当前动画执行次数
    private int mCurrentStep = 1;
    // 动画执行次数
    int mTotalSteps = 1;
    /**
     * Returns one shared runnable that reposts itself every 200 ms until mCurrentStep passes
     * mTotalSteps. Calling it once starts the whole run.
     */
    protected Runnable getPlayerRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs for steps 1 through mTotalSteps inclusive, then stops by not reposting,
                    // so mTotalSteps runs 200 ms apart.
                    if (mCurrentStep <= mTotalSteps) {
                        // mCurrentStep % 8 maps to cells 1,2,3,5,8,7,6,4. This walks the eight
                        // cells in ring order, so the highlight circles the board.
                        if (mCurrentStep % 8 == 1) {
                            initBg(1);
                        } else if (mCurrentStep % 8 == 2) {
                            initBg(2);
                        } else if (mCurrentStep % 8 == 3) {
                            initBg(3);
                        } else if (mCurrentStep % 8 == 4) {
                            initBg(5);
                        } else if (mCurrentStep % 8 == 5) {
                            initBg(8);
                        } else if (mCurrentStep % 8 == 6) {
                            initBg(7);
                        } else if (mCurrentStep % 8 == 7) {
                            initBg(6);
                        } else if (mCurrentStep % 8 == 0) {
                            initBg(4);
                        }
                        mCurrentStep++;
                        // getPlayerRunnable returns the same instance here, so one chain moves the
                        // highlight.
                        mHandler.postDelayed(getPlayerRunnable(), 200);
                    }
                }
            };
        }
        return mRunnable;
    }

    /**
     * Each tick shows the time, subtracts 1000 and reposts; once under 900 it dismisses. E.g. 3000
     * shows 00:03, 00:02, 00:01 one second apart, then hits 0 and closes at about 3 s. A leftover
     * of 900 to 999 still shows one "00:00" tick.
     */
    protected Runnable getCountDownRunnable() {
        if (mCountDownRunnable == null) {
            mCountDownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mCountDownTime >= 900) {
                        mCountDownTv.setText(mSdf.format(new Date(mCountDownTime)));
                        mCountDownTime -= 1000;
                        mHandler.postDelayed(getCountDownRunnable(), 1000);
                    } else {
                        LuckDrawDialog.this.dismiss();
                    }
                }
            };
        }
        return mCountDownRunnable;
    }

    /**
     * True from the first start press until processLogic runs again; read by onBackPressed.
     */
    private boolean isStart = false;

    /**
     * Clears all eight cells before lighting one, so exactly one is lit; a pos outside 1 to 8
     * leaves all eight cleared.
     */
    private void initBg(int pos) {
        mBg1Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg2Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg3Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg4Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg5Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg6Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg7Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        mBg8Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_unselect_bg);
        switch (pos) {
            case 1:
                mBg1Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_select_bg);
                break;
            case 2:
                mBg2Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_select_bg);
                break;
            case 3:
                mBg3Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_select_bg);
                break;
            case 4:
                mBg4Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_select_bg);
                break;
            case 5:
                mBg5Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_select_bg);
                break;
            case 6:
                mBg6Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_select_bg);
                break;
            case 7:
                mBg7Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_select_bg);
                break;
            case 8:
                mBg8Iv.setBackgroundResource(R.mipmap.ddbxh_luck_ic_select_bg);
                break;
        }
    }

    /**
     * List index i fills cell i+1. A shorter list leaves the later cells as they were, and entries
     * past index 7 are ignored. Indices 3 and 4 always show "???元" whatever their reward.
     * Elsewhere rewardType 1 hides the reward_n view and shows a two-line label at 14sp. Other
     * types show the value plus "元" at 18sp.
     */
    private void initReward() {
        if (mLuckDrawList == null) {
            return;
        }
        for (int i = 0; i < mLuckDrawList.size(); i++) {
            LuckDrawReward reward = mLuckDrawList.get(i);
            if (i == 0) {
                mReward1Iv.setVisibility(reward.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (reward.rewardType == 1) {
                    mReward1Tv.setText("现金\n礼包");
                    mReward1Tv.setTextSize(14);
                } else {
                    mReward1Tv.setText(reward.rewardValue + "元");
                    mReward1Tv.setTextSize(18);
                }
            } else if (i == 1) {
                mReward2Iv.setVisibility(reward.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (reward.rewardType == 1) {
                    mReward2Tv.setText("现金\n礼包");
                    mReward2Tv.setTextSize(14);
                } else {
                    mReward2Tv.setText(reward.rewardValue + "元");
                    mReward2Tv.setTextSize(18);
                }
            } else if (i == 2) {
                mReward3Iv.setVisibility(reward.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (reward.rewardType == 1) {
                    mReward3Tv.setText("现金\n礼包");
                    mReward3Tv.setTextSize(14);
                } else {
                    mReward3Tv.setText(reward.rewardValue + "元");
                    mReward3Tv.setTextSize(18);
                }
            } else if (i == 3) {
                mReward4Iv.setVisibility(View.VISIBLE);
                mReward4Tv.setText("???元");
            } else if (i == 4) {
                mReward5Iv.setVisibility(View.VISIBLE);
                mReward5Tv.setText("???元");
            } else if (i == 5) {
                mReward6Iv.setVisibility(reward.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (reward.rewardType == 1) {
                    mReward6Tv.setText("现金\n礼包");
                    mReward6Tv.setTextSize(14);
                } else {
                    mReward6Tv.setText(reward.rewardValue + "元");
                    mReward6Tv.setTextSize(18);
                }
            } else if (i == 6) {
                mReward7Iv.setVisibility(reward.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (reward.rewardType == 1) {
                    mReward7Tv.setText("现金\n礼包");
                    mReward7Tv.setTextSize(14);
                } else {
                    mReward7Tv.setText(reward.rewardValue + "元");
                    mReward7Tv.setTextSize(18);
                }
            } else if (i == 7) {
                mReward8Iv.setVisibility(reward.rewardType == 1 ? View.GONE : View.VISIBLE);
                if (reward.rewardType == 1) {
                    mReward8Tv.setText("现金\n礼包");
                    mReward8Tv.setTextSize(14);
                } else {
                    mReward8Tv.setText(reward.rewardValue + "元");
                    mReward8Tv.setTextSize(18);
                }
            }
        }
    }

    /**
     * Built on first use. Its listener forwards OnStartRewardAnim to mListener; ToMinePage does
     * nothing.
     */
    final LuckDrawRewardDialog getRewardDialog() {
        if (mRewardDialog == null) {
            mRewardDialog = new LuckDrawRewardDialog(getContext());
            mRewardDialog.setOnListener(new LuckDrawRewardDialog.OnListener() {
                @Override
                public void OnStartRewardAnim() {
                    if (mListener != null) {
                        mListener.OnStartRewardAnim();
                    }
                }

                @Override
                public void ToMinePage() {
                }
            });
        }
        return mRewardDialog;
    }

    /**
     * countDownTime is in milliseconds, as the countdown subtracts 1000 per second and formats it
     * as a Date.
     */
    public void setCountDownTime(int countDownTime, int pos, int totalAnswer, int currentQuestionPos) {
        mCountDownTime = countDownTime;
        mLuckPos = pos;
        mTotalAnswer = totalAnswer;
        mCurrentQuestionPos = currentQuestionPos;
    }

    private List<LuckDrawReward> mLuckDrawList;

    /**
     * Keeps the list reference as given; initReward reads it in processLogic.
     */
    public void setLuckDrawList(List<LuckDrawReward> mLuckDrawList, long recordTime) {
        this.mLuckDrawList = mLuckDrawList;
        mRecordTime = recordTime;
    }

    /**
     * 抽奖开始后返回键不关闭dialog
     */
    @Override
    public void onBackPressed() {
        // After the start press the back key is ignored, so the draw can't be abandoned
        // mid-animation.
        if (!isStart) {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // Clearing mHandler after dismissing stops the countdown, the highlight chain and any
        // pending follow-up dialog; the ten-minute report uses its own handler and still fires.
        super.dismiss();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the cells, labels, timer and start button bound below.
        return R.layout.ddbxh_dialog_luck_draw;
    }

    /**
     * 设置按钮监听器
     */
    public interface OnClickListener {
        /**
         * Called after the expiry check passes and before the SDK call.
         */
        void OnStartBtn();

        /**
         * Called when the SDK result arrives while the dialog is still showing, before the result
         * is examined.
         */
        void OnStartBtnCallBack();

        /**
         * Forwarded from the reward dialog's listener.
         */
        void OnStartRewardAnim();
    }

    /**
     * Optional; every call site checks for null first.
     */
    OnClickListener mListener;

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The eight ring cells whose backgrounds show the highlight; the animation order is
     * 1,2,3,5,8,7,6,4.
     */
    @BindView(R.id.bg_1)
    LinearLayout mBg1Iv;
    @BindView(R.id.bg_2)
    LinearLayout mBg2Iv;
    @BindView(R.id.bg_3)
    LinearLayout mBg3Iv;
    @BindView(R.id.bg_4)
    LinearLayout mBg4Iv;
    @BindView(R.id.bg_5)
    LinearLayout mBg5Iv;
    @BindView(R.id.bg_6)
    LinearLayout mBg6Iv;
    @BindView(R.id.bg_7)
    LinearLayout mBg7Iv;
    @BindView(R.id.bg_8)
    LinearLayout mBg8Iv;

    /**
     * Extra views per cell; initReward hides them for rewardType 1 and shows them otherwise.
     */
    @BindView(R.id.reward_1)
    TextView mReward1Iv;
    @BindView(R.id.reward_2)
    TextView mReward2Iv;
    @BindView(R.id.reward_3)
    TextView mReward3Iv;
    @BindView(R.id.reward_4)
    TextView mReward4Iv;
    @BindView(R.id.reward_5)
    TextView mReward5Iv;
    @BindView(R.id.reward_6)
    TextView mReward6Iv;
    @BindView(R.id.reward_7)
    TextView mReward7Iv;
    @BindView(R.id.reward_8)
    TextView mReward8Iv;

    /**
     * Reward labels per cell, filled by initReward.
     */
    @BindView(R.id.reward_1_tv)
    TextView mReward1Tv;
    @BindView(R.id.reward_2_tv)
    TextView mReward2Tv;
    @BindView(R.id.reward_3_tv)
    TextView mReward3Tv;
    @BindView(R.id.reward_4_tv)
    TextView mReward4Tv;
    @BindView(R.id.reward_5_tv)
    TextView mReward5Tv;
    @BindView(R.id.reward_6_tv)
    TextView mReward6Tv;
    @BindView(R.id.reward_7_tv)
    TextView mReward7Tv;
    @BindView(R.id.reward_8_tv)
    TextView mReward8Tv;
    /**
     * Shows the remaining time as mm:ss, updated once per second.
     */
    @BindView(R.id.count_down_tv)
    TextView mCountDownTv;
    /**
     * Disabled on press and re-enabled only in processLogic.
     */
    @BindView(R.id.start_btn)
    ImageView mStartBtn;
}
