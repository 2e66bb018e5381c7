/*
 * Binds the mine tab's chance rows and runs a per-row countdown. Each holder keeps its bound
 * record and one tick Runnable, posted on the item view and restarted by bind and attach, then
 * removed on detach. When a timed chance runs out, or a withdrawal ends, the listener is asked to
 * rebuild the list. A tap on a type-3 row opens the red task dialog. Types 1 and 2 need a WeChat
 * binding first, then open the draw or withdraw the value through the SDK.
 */
package com.solrevel.android.ddhua.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseRecyclerAdapter;
import com.solrevel.android.ddhua.base.IViewHolder;
import com.solrevel.android.ddhua.base.ViewHolderImp;
import com.solrevel.android.ddhua.event.RxBus;
import com.solrevel.android.ddhua.event.UserAmountMsg;
import com.solrevel.android.ddhua.model.bean.LuckDrawRecordBean;
import com.solrevel.android.ddhua.ui.dialog.WithdrawRedTaskDialog;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import java.util.Locale;

/**
 * The draw chances of the mine tab, as MainMineFragment.initLimit lists them: type 1 a local
 * draw chance, type 2 a withdraw chance won in a draw (both last ten minutes from recordTime and
 * count down), type 3 the SDK's withdraw red task.
 */
public class MineWithdrawLimitAdapter extends BaseRecyclerAdapter<LuckDrawRecordBean> {

    /**
     * Ten minutes in ms, 600000.
     */
    private static final long LIMIT_TIME = 10 * 60 * 1000;

    /**
     * May be null, and every call on it is guarded.
     */
    private OnListener mListener;

    public interface OnListener {
        void OnRefreshLuckDraw();

        void OnShowLoginDialog();

        /**
         * timeLeft: the time the chance has left, in ms (LuckDrawDialog.setCountDownTime).
         */
        void OnShowLuckDraw(int timeLeft, LuckDrawRecordBean recordBean);

        void OnShowLoading();

        void OnDismissLoading();
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    @Override
    protected IViewHolder<LuckDrawRecordBean> createViewHolder(int viewType) {
        return new LimitHolder();
    }

    class LimitHolder extends ViewHolderImp<LuckDrawRecordBean> {

        TextView mTitleTv;
        TextView mTimeTv;
        TextView mBtn;
        private LuckDrawRecordBean mData;
        /**
         * A single Runnable per holder lets removeCallbacks cancel exactly the pending tick of
         * this row.
         */
        private final Runnable mTick = this::showTimeLeft;

        @Override
        public void initView() {
            mTitleTv = getItemView().findViewById(R.id.item_luck_draw_title_tv);
            mTimeTv = getItemView().findViewById(R.id.item_luck_draw_time_tv);
            mBtn = getItemView().findViewById(R.id.item_luck_draw_btn);
            // The countdown runs only while the row is on screen.
            getItemView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Attaching restarts the countdown that the detach stopped.
                    showTimeLeft();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // A detached row drops its pending tick, so no off-screen row keeps updating.
                    v.removeCallbacks(mTick);
                }
            });
            mBtn.setOnClickListener(v -> onClickChance());
        }

        @Override
        public void onBind(LuckDrawRecordBean data, int pos) {
            // The record is kept for the tick and the click, both of which read it after bind.
            mData = data;
            if (data.getRecordType() == 3) {
                mTitleTv.setText("提现红包任务");
                // Status 0 reads "not started" and 1 "in progress". Any other value reads "done".
                mTimeTv.setText(data.getRedTask().status == 0 ? "未开始" : data.getRedTask().status == 1 ? "进行中" : "已完成");
                mBtn.setText("查看");
            } else if (data.getRecordType() == 2) {
                mTitleTv.setText(data.getRewardValue() + "元限时提现");
                mBtn.setText("去提现");
            } else {
                mTitleTv.setText("抽奖机会");
                mBtn.setText("去抽奖");
            }
            // For type 3, showTimeLeft returns at once, so the status text set above stays.
            showTimeLeft();
        }

        private long timeLeft() {
            // A chance recorded four minutes ago has 600000 - 240000 = 360000 ms left.
            return mData.getRecordTime() + LIMIT_TIME - QuizValueUtil.getSystemTime();
        }

        /**
         * Shows "mm:ss" and ticks again at the next whole second. Once the time is over, the list
         * is built again (DBManager drops an expired type-1 chance, the SDK an expired type 2).
         */
        private void showTimeLeft() {
            View itemView = getItemView();
            // Any pending tick is cancelled first, so repeated binds or attaches never stack
            // ticks.
            itemView.removeCallbacks(mTick);
            if (mData == null || mData.getRecordType() == 3) {
                return;
            }
            long left = timeLeft();
            if (left <= 0) {
                if (mListener != null) {
                    mListener.OnRefreshLuckDraw();
                }
                return;
            }
            // Seconds round up. 1500 ms shows 00:02, and 61000 ms shows 01:01.
            long seconds = (left + 999) / 1000;
            mTimeTv.setText(String.format(Locale.CHINA, "%02d:%02d 后失效", seconds / 60, seconds % 60));
            if (itemView.getWindowToken() != null) {
                // The delay reaches the next whole second. With 1500 ms left it is 1499 % 1000 + 1
                // = 500 ms, after which 1000 ms remain and 00:01 shows. With no window token the
                // row is detached, so no tick is posted.
                itemView.postDelayed(mTick, (left - 1) % 1000 + 1);
            }
        }

        private void onClickChance() {
            // The red task row opens its dialog without the binding check.
            if (mData.getRecordType() == 3) {
                WithdrawRedTaskDialog dialog = new WithdrawRedTaskDialog(getContext());
                dialog.setRedTask(mData.getRedTask());
                dialog.show();
                return;
            }
            // Draws and withdrawals need a WeChat binding. Without one the listener shows the
            // login dialog.
            if (!XSBusiSdk.isWXBind()) {
                if (mListener != null) {
                    mListener.OnShowLoginDialog();
                }
                return;
            }
            long left = timeLeft();
            if (left <= 0) {
                // When the chance expired before the tap, showTimeLeft takes its expired path and
                // asks for a refresh.
                showTimeLeft();
            } else if (mData.getRecordType() == 1) {
                if (mListener != null) {
                    // The int cast holds, since left is at most LIMIT_TIME.
                    mListener.OnShowLuckDraw((int) left, mData);
                }
            } else {
                withdrawChance();
            }
        }

        /**
         * A won withdraw chance pays its value out through the SDK's withdrawal.
         */
        private void withdrawChance() {
            WithdrawItemV3 item = new WithdrawItemV3();
            // Only the balance is set, taken from the won value. The other fields keep their
            // defaults.
            item.balance = mData.getRewardValue();
            if (mListener != null) {
                mListener.OnShowLoading();
            }
            XSBusiSdk.withdraw(item, result -> {
                if (mListener != null) {
                    mListener.OnDismissLoading();
                }
                // Code 0 is shown as success, and any other code shows the SDK's message.
                ToastUtil.showShort(result.code == 0 ? "提现成功" : result.msg);
                // Type 1 carries the user's new amount to whoever listens on the bus.
                RxBus.getInstance().post(new UserAmountMsg().setType(1).setAmount(XSBusiSdk.getUserAmount()));
                if (mListener != null) {
                    // The list is rebuilt so the used chance goes away.
                    mListener.OnRefreshLuckDraw();
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddbxh_item_mine_luck_draw;
        }
    }
}
