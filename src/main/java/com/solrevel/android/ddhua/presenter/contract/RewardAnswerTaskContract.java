package com.solrevel.android.ddhua.presenter.contract;

import com.solrevel.android.ddhua.base.BaseContract;
import com.solrevel.android.ddhua.model.bean.TaskBean;

import java.util.List;

/**
 * The reward task list: the presenter builds it from the stored quiz record and hands it to the
 * view.
 */
public interface RewardAnswerTaskContract {

    interface View extends BaseContract.BaseView {
        void OnTaskList(List<TaskBean> taskList);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * Builds the task list from the stored quiz record and hands it to OnTaskList.
         */
        void getTaskList();
    }
}
