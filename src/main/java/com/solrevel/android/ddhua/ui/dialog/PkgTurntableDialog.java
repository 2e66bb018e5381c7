/*
 * Prize-wheel dialog that asks the SDK for a lucky-draw result and spins to a slot chosen from
 * that result. processLogic fills the wheel from the list given to setLuckDrawList, calls luckDraw
 * with the total of correct answers, and updates today's task record. The draw callback posts onto
 * mHandler, which is created in initData, to pick a slot and start rotating. When rotation stops,
 * the follow-up dialog is shown and this one dismissed. The setters only take effect if they run
 * before processLogic.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.model.bean.DailyTaskRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.TimeUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.solrevel.android.ddhua.widget.turntableview.LuckyPlateView;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.LuckDrawCallback;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Spinning prize wheel. It asks the SDK for a draw result, turns that result into a target slot,
 * and when the spin stops it opens the reward dialog (the red-task dialog for a red task) and
 * closes itself.
 */
public class PkgTurntableDialog extends BaseDialog {

    LuckyPlateView mTurntableView;

    /**
     * Selects which daily flag processLogic may set: 1 is the 100-answer flag, 2 is the 200-answer
     * flag, and any other value sets neither.
     */
    private int mEnterNum = 1;
    private int mTotalAnswerTrue = 1;
    private int mTodayAnswerTrue = 1;
    /**
     * Created in initData; draw results are posted through it, so the wheel is driven from this
     * handler's thread.
     */
    private Handler mHandler;
    private LuckDrawResult mReward;
    private LuckDrawRewardDialog mRewardDialog;
    private PkgTurntableDialog.OnClickListener mListener;

    public interface OnClickListener {

        void ToMinePage();

        void OnStartRewardAnim();

    }

    public PkgTurntableDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        mHandler = new Handler();
    }

    private void setWindowLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mTurntableView.setOnRotatingStopListener(new LuckyPlateView.OnRotatingStopListener() {

            @Override
            public void onStop(int slot) {
                // The stopped slot is not consulted here. A red task from the draw opens the
                // withdraw-task dialog; otherwise the stored draw result goes to the reward
                // dialog.
                if (mRedTask != null) {
                    WithdrawRedTaskDialog redTaskDialog = new WithdrawRedTaskDialog(getContext());
                    redTaskDialog.setRedTask(mRedTask);
                    redTaskDialog.show();
                } else {
                    getRewardDialog().setLuckDrawReward(mReward)
                            .setNextNum(-1)
                            .show();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Runs before the draw request so the wheel has its labels and images first; with no list
        // set, the wheel's items are left untouched.
        initReward();
        try {
            XSBusiSdk.luckDraw(mTotalAnswerTrue, new LuckDrawCallback() {
                @Override
                public void onLuckDrawComplete(LuckDrawResult luckDrawResult) {
                    // A result that arrives after the dialog was closed is dropped.
                    if (!PkgTurntableDialog.this.isShowing()) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Slot 6 is used for a red task, and it is also kept when a type-1 win
                            // falls on the odd branch.
                            int slot = 6;
                            mRedTask = luckDrawResult.redTask;
                            if (mRedTask != null) {
                                mTurntableView.startRotating(6);
                            } else {
                                // A non-zero code shows the SDK's message and starts no spin, so
                                // onStop never opens a reward dialog for it.
                                if (luckDrawResult.code == 0) {
                                    if (luckDrawResult.rewardType == 1) {
                                        // nextInt(10) gives 0-9 and five of those values are even,
                                        // so about half of type-1 wins land on slot 1 and the rest
                                        // stay on 6.
                                        if (new Random().nextInt(10) % 2 == 0) {
                                            slot = 1;
                                        }
                                    } else {
                                        // Other reward types split evenly between slots 4 and 5 in
                                        // the same way.
                                        if (new Random().nextInt(10) % 2 == 0) {
                                            slot = 4;
                                        } else {
                                            slot = 5;
                                        }
                                    }
                                    mTurntableView.startRotating(slot);
                                    mReward = luckDrawResult;
                                } else {
                                    ToastUtil.showShort(luckDrawResult.msg);
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached only if luckDraw throws synchronously; the dialog closes, but the
            // task-record update below still runs.
            ToastUtil.showShort("红包正在路上，请继续答题");
            dismiss();
        }

        // Today's record is keyed by QuizValueUtil's system time formatted with TimeUtil's date
        // format; a fresh bean is used when no record exists.
        DailyTaskRecordBean dailyTaskRecord = DBManager.getInstance().getDailyTaskRecord(TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        if (dailyTaskRecord == null) {
            dailyTaskRecord = new DailyTaskRecordBean();
        }
        // For example, 150 answers today with mEnterNum 1 sets the 100 flag, while the same count
        // with mEnterNum 2 sets nothing; the record is saved either way.
        if (dailyTaskRecord.getTodayAnswerNum() >= 100 && mEnterNum == 1) {
            dailyTaskRecord.setReweard100State(1);
        }
        if (dailyTaskRecord.getTodayAnswerNum() >= 200 && mEnterNum == 2) {
            dailyTaskRecord.setReweard200State(1);
        }
        DBManager.getInstance().saveDailyTaskRecord(dailyTaskRecord);
    }

    private List<LuckDrawReward> mLuckDrawList;

    /**
     * Builds one label and one bitmap per draw entry, in list order. rewardType 1 gets the
     * cash-reward label and the style 1 image; every other type gets the withdrawal-eligibility
     * label and the style 2 image. Each bitmap is decoded anew from resources.
     */
    private void initReward() {
        if (mLuckDrawList == null) return;
        List<String> itemTextStrList = new ArrayList<>();
        List<Bitmap> bitmapList = new ArrayList<>();
        for (int i = 0; i < mLuckDrawList.size(); i++) {
            if (mLuckDrawList.get(i).rewardType == 1) {
                itemTextStrList.add("现金奖励");
                bitmapList.add(BitmapFactory.decodeResource(this.getContext().getResources(), R.mipmap.ddbxh_quiz_img_pkg_style1));
            } else {
                itemTextStrList.add("提现资格");
                bitmapList.add(BitmapFactory.decodeResource(this.getContext().getResources(), R.mipmap.ddbxh_quiz_img_pkg_style2));
            }
        }
        mTurntableView.setItemTextStrList(itemTextStrList);
        mTurntableView.setItemBitmapList(bitmapList);
    }

    public void setEnterNum(int num, int totalAnswerTrue) {
        mEnterNum = num;
        mTotalAnswerTrue = totalAnswerTrue;
    }

    public void setTodayAnswerTrue(int answerNum) {
        mTodayAnswerTrue = answerNum;
    }

    private LocalRedTask mRedTask;

    public void setLuckDrawList(List<LuckDrawReward> luckDrawList) {
        mLuckDrawList = luckDrawList;
    }

    /**
     * The adapter forwards both callbacks to mListener and reads it at call time, so a listener
     * set after creation is still used; with none set, the callbacks do nothing.
     */
    private LuckDrawRewardDialog getRewardDialog() {

        if (mRewardDialog == null) {
            mRewardDialog = new LuckDrawRewardDialog(getContext());
            mRewardDialog.setOnListener(new LuckDrawRewardDialog.OnListener() {
                @Override
                public void ToMinePage() {
                    if (mListener != null) {
                        mListener.ToMinePage();
                    }
                }

                @Override
                public void OnStartRewardAnim() {
                    if (mListener != null) {
                        mListener.OnStartRewardAnim();
                    }
                }
            });
        }
        return mRewardDialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mHandler != null) {
            // Removes runnables still queued from the draw callback, so a late result can't start
            // the wheel after dismissal.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTurntableView != null) {
            mTurntableView.removeAnimationListener();
        }
    }

    public void setListener(PkgTurntableDialog.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_pkg_turntable;
    }
}
