/*
 * Binds the task rows. A type-1 task becomes a "retry quiz" row whose button posts a bus message.
 * Any other type shows current against total progress. Its button state comes from the progress
 * and from QuizValueUtil's record of claimed tasks, and its tap hands the task id and bean to the
 * listener.
 */
package com.solrevel.android.ddhua.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseRecyclerAdapter;
import com.solrevel.android.ddhua.base.IViewHolder;
import com.solrevel.android.ddhua.base.ViewHolderImp;
import com.solrevel.android.ddhua.event.RxBus;
import com.solrevel.android.ddhua.event.UserAmountMsg;
import com.solrevel.android.ddhua.model.bean.TaskBean;
import com.solrevel.android.ddhua.utils.QuizValueUtil;

/**
 * The task rows of QuizValueUtil.getTaskList under the header. A type-2 task shows its progress
 * and a claim button, enabled only once the target is reached and the reward not yet claimed; the
 * type-1 row leads back to the quiz.
 */
public class MainTaskAdapter extends BaseRecyclerAdapter<TaskBean> {

    /**
     * Stays null until setOnClickListener is called, and claim taps do nothing then.
     */
    private OnClickListener mListener;

    public interface OnClickListener {
        /**
         * num is the task's id, handed back to QuizValueUtil.setTaskFinish once claimed.
         */
        void OnClick(int num, TaskBean bean);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected IViewHolder<TaskBean> createViewHolder(int viewType) {
        return new TaskHolder();
    }

    class TaskHolder extends ViewHolderImp<TaskBean> {

        TextView mNameTv;
        TextView mProgressTv;
        ProgressBar mTaskPb;
        TextView mTaskBtn;

        @Override
        public void initView() {
            mNameTv = getItemView().findViewById(R.id.item_task_name_tv);
            mProgressTv = getItemView().findViewById(R.id.item_task_progress_tv);
            mTaskPb = getItemView().findViewById(R.id.item_task_pb);
            mTaskBtn = getItemView().findViewById(R.id.item_task_btn);
        }

        @Override
        public void onBind(TaskBean data, int pos) {
            // This branch returns early, so the views it hides must be shown again in the other
            // branch. Holders are reused between rows.
            if (data.getTaskType() == 1) {
                mNameTv.setText("重新答题");
                mProgressTv.setVisibility(View.GONE);
                mTaskPb.setVisibility(View.GONE);
                mTaskBtn.setText("去答题");
                mTaskBtn.setEnabled(true);
                // Type 6 takes MainActivity back to the quiz page.
                mTaskBtn.setOnClickListener(v -> RxBus.getInstance().post(new UserAmountMsg().setType(6)));
                return;
            }
            mNameTv.setText(data.getTaskName());
            // Shows the progress views again in case this holder last showed a type-1 row.
            mProgressTv.setVisibility(View.VISIBLE);
            mProgressTv.setText(data.getCurrentProgress() + "/" + data.getTotalProgress());
            mTaskPb.setVisibility(View.VISIBLE);
            // Max is set before progress so the progress is not clamped to a smaller old max.
            mTaskPb.setMax(data.getTotalProgress());
            mTaskPb.setProgress(data.getCurrentProgress());

            // For 3/5 unclaimed the button reads "未完成" and is disabled. For 5/5 unclaimed it reads
            // "领取" and is enabled. Once claimed it reads "已领取" and is disabled whatever the
            // progress.
            boolean finished = QuizValueUtil.getInstance().isTaskFinish(data.getTaskId());
            boolean reached = data.getCurrentProgress() >= data.getTotalProgress();
            mTaskBtn.setText(finished ? "已领取" : reached ? "领取" : "未完成");
            mTaskBtn.setEnabled(reached && !finished);
            // The listener is set on every bind, so a reused row reports the task it now shows.
            mTaskBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnClick(data.getTaskId(), data);
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.ddbxh_item_task_holder;
        }
    }
}
