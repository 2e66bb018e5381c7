/*
 * Runs ten envelope timers on the elapsed-realtime clock. initData sets each ready time, and
 * initWidget gathers the bound views into arrays indexed by envelope. processLogic starts a
 * once-a-second tick that redraws every text, bar and alpha. A tap on a full envelope restarts its
 * timer and asks the SDK for a reward, which goes to the listener. dismiss stops the tick.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * Ten timed red envelopes. Envelope n fills in n minutes (its text counts down, its bar fills),
 * then a tap opens it: the SDK offers a red packet, which goes to the listener, and the envelope
 * starts filling again.
 */
public class EnvelopesDialog extends BaseDialog {

    /**
     * Envelope i fills in (i + 1) minutes, so 1 to 10 minutes.
     */
    private static final long SLOT_MS = 60 * 1000;

    // Bound by EnvelopesDialog_ViewBinding.
    LinearLayout mBackBtn;
    RelativeLayout mEnvelopes1, mEnvelopes2, mEnvelopes3, mEnvelopes4, mEnvelopes5,
            mEnvelopes6, mEnvelopes7, mEnvelopes8, mEnvelopes9, mEnvelopes10;
    ImageView mEnvelopesIv1, mEnvelopesIv2, mEnvelopesIv3, mEnvelopesIv4, mEnvelopesIv5,
            mEnvelopesIv6, mEnvelopesIv7, mEnvelopesIv8, mEnvelopesIv9, mEnvelopesIv10;
    TextView mEnvelopesTimeTv1, mEnvelopesTimeTv2, mEnvelopesTimeTv3, mEnvelopesTimeTv4, mEnvelopesTimeTv5,
            mEnvelopesTimeTv6, mEnvelopesTimeTv7, mEnvelopesTimeTv8, mEnvelopesTimeTv9, mEnvelopesTimeTv10;
    ProgressBar mEnvelopesPb1, mEnvelopesPb2, mEnvelopesPb3, mEnvelopesPb4, mEnvelopesPb5,
            mEnvelopesPb6, mEnvelopesPb7, mEnvelopesPb8, mEnvelopesPb9, mEnvelopesPb10;

    private ImageView[] mIvs;
    private TextView[] mTimeTvs;
    private ProgressBar[] mPbs;
    /** When each envelope is full, on the elapsed-realtime clock. */
    private final long[] mReadyTimes = new long[10];
    private Handler mHandler;
    private OnListener mListener;

    /**
     * Redraws the envelopes, then posts itself again one second later. Only removeCallbacks stops
     * it.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            refresh();
            mHandler.postDelayed(this, 1000);
        }
    };

    public interface OnListener {
        void OnOpen(RedPacketRewardConfig config);
    }

    public EnvelopesDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_envelopes;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The main looper keeps the redraws on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // elapsedRealtime does not move with wall-clock changes, so a changed clock cannot skip
        // the wait.
        long now = SystemClock.elapsedRealtime();
        for (int i = 0; i < mReadyTimes.length; i++) {
            // Index 0 is ready one minute from now, and index 9 ten minutes from now.
            mReadyTimes[i] = now + period(i);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The arrays share envelope order, so index i in each is the same envelope.
        mIvs = new ImageView[]{mEnvelopesIv1, mEnvelopesIv2, mEnvelopesIv3, mEnvelopesIv4, mEnvelopesIv5,
                mEnvelopesIv6, mEnvelopesIv7, mEnvelopesIv8, mEnvelopesIv9, mEnvelopesIv10};
        mTimeTvs = new TextView[]{mEnvelopesTimeTv1, mEnvelopesTimeTv2, mEnvelopesTimeTv3, mEnvelopesTimeTv4, mEnvelopesTimeTv5,
                mEnvelopesTimeTv6, mEnvelopesTimeTv7, mEnvelopesTimeTv8, mEnvelopesTimeTv9, mEnvelopesTimeTv10};
        mPbs = new ProgressBar[]{mEnvelopesPb1, mEnvelopesPb2, mEnvelopesPb3, mEnvelopesPb4, mEnvelopesPb5,
                mEnvelopesPb6, mEnvelopesPb7, mEnvelopesPb8, mEnvelopesPb9, mEnvelopesPb10};
        for (int i = 0; i < mPbs.length; i++) {
            // The max is the period in seconds: 60 for the first envelope and 600 for the tenth.
            mPbs[i].setMax((int) (period(i) / 1000));
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBackBtn.setOnClickListener(v -> dismiss());
        RelativeLayout[] slots = {mEnvelopes1, mEnvelopes2, mEnvelopes3, mEnvelopes4, mEnvelopes5,
                mEnvelopes6, mEnvelopes7, mEnvelopes8, mEnvelopes9, mEnvelopes10};
        for (int i = 0; i < slots.length; i++) {
            final int index = i;
            slots[i].setOnClickListener(v -> open(index));
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Cancelling first keeps a repeated show from running two ticks.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    private static long period(int index) {
        return (index + 1) * SLOT_MS;
    }

    private void refresh() {
        long now = SystemClock.elapsedRealtime();
        for (int i = 0; i < mReadyTimes.length; i++) {
            long left = Math.max(0, mReadyTimes[i] - now);
            long sec = (left + 999) / 1000;
            // With 90500 ms left, sec is 91, shown as "01:31".
            mTimeTvs[i].setText(left == 0 ? "可拆" : String.format("%02d:%02d", sec / 60, sec % 60));
            // Progress counts elapsed seconds. For index 1, 120000 - 90500 = 29500 gives 29 of
            // 120.
            mPbs[i].setProgress((int) ((period(i) - left) / 1000));
            // An envelope is half transparent until it is full.
            mIvs[i].setAlpha(left == 0 ? 1f : 0.5f);
        }
    }

    private void open(int index) {
        // Taps on an envelope that is not yet full are ignored.
        if (mReadyTimes[index] > SystemClock.elapsedRealtime()) {
            return;
        }
        // The timer restarts before the SDK answers, so a quick second tap falls into the check
        // above.
        mReadyTimes[index] = SystemClock.elapsedRealtime() + period(index);
        refresh();
        QuizRecordBean record = DBManager.getInstance().getQuizRecord();
        // Sends the total of right answers, 0 when no record is stored, and the envelope number
        // from 1.
        XSBusiSdk.getWinReward(record == null ? 0 : record.getTotalTrueAnswer(), index + 1, result -> {
            // Any other answer, including a null config, gives the toast.
            if (result != null && result.code == 0 && result.config != null) {
                if (mListener != null) {
                    mListener.OnOpen(result.config);
                }
            } else {
                ToastUtil.showShort("红包正在路上，请继续答题");
            }
        });
    }

    @Override
    public void dismiss() {
        // mHandler is null when the dialog is dismissed before initData has run.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTick);
        }
        super.dismiss();
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }
}
