package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.model.bean.DailyTaskRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.TimeUtil;

import java.util.Date;

/**
 * Today's answers against the two daily milestones, 100 and 200. A reached milestone that has not
 * been drawn today opens the turntable through the listener, with entry 1 for 100 and entry 2 for
 * 200 (PkgTurntableDialog marks the milestone drawn).
 */
public class WithdrawDailyDialog extends BaseDialog {

    private static final int[] TARGETS = {100, 200};

    private final TextView[] mNumTvs = new TextView[2];
    private final ProgressBar[] mPbs = new ProgressBar[2];
    private final TextView[] mBtns = new TextView[2];

    private int mTodayAnswerNum;
    private OnListener mListener;

    public interface OnListener {
        void OnStartDraw(int enterNum);
    }

    public WithdrawDailyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_withdraw_daily;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        int[] numIds = {R.id.daily_num_tv1, R.id.daily_num_tv2};
        int[] pbIds = {R.id.daily_pb1, R.id.daily_pb2};
        int[] btnIds = {R.id.daily_btn1, R.id.daily_btn2};
        for (int i = 0; i < TARGETS.length; i++) {
            mNumTvs[i] = findViewById(numIds[i]);
            mPbs[i] = findViewById(pbIds[i]);
            mBtns[i] = findViewById(btnIds[i]);
            final int enterNum = i + 1;
            mBtns[i].setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.OnStartDraw(enterNum);
                }
            });
        }
        findViewById(R.id.imv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        DailyTaskRecordBean record = DBManager.getInstance().getDailyTaskRecord(
                TimeUtil.getDateFormat().format(new Date(QuizValueUtil.getSystemTime())));
        for (int i = 0; i < TARGETS.length; i++) {
            boolean drawn = record != null && (i == 0 ? record.getReweard100State() : record.getReweard200State()) == 1;
            boolean reached = mTodayAnswerNum >= TARGETS[i];
            mNumTvs[i].setText("今日答题 " + Math.min(mTodayAnswerNum, TARGETS[i]) + "/" + TARGETS[i]);
            mPbs[i].setProgress(mTodayAnswerNum);
            mBtns[i].setText(drawn ? "已抽奖" : reached ? "去抽奖" : "未达成");
            mBtns[i].setEnabled(reached && !drawn);
        }
    }

    public void setTodayAnswerNum(int todayAnswerNum) {
        mTodayAnswerNum = todayAnswerNum;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }
}
