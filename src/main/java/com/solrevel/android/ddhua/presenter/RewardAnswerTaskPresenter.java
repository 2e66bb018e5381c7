/*
 * Builds the reward task list from the stored total of correct answers and passes it to the
 * attached view. The order is fixed: one type-1 entry, then the cash-share task, then 25 answer
 * milestones rising from 10 to 2000. Each milestone's progress is the correct-answer total capped
 * at that milestone's target, so a finished task shows exactly its target.
 */
package com.solrevel.android.ddhua.presenter;

import com.solrevel.android.ddhua.base.BasePresenter;
import com.solrevel.android.ddhua.model.bean.QuizRecordBean;
import com.solrevel.android.ddhua.model.bean.TaskBean;
import com.solrevel.android.ddhua.model.local.DBManager;
import com.solrevel.android.ddhua.presenter.contract.RewardAnswerTaskContract;

import java.util.ArrayList;
import java.util.List;

public class RewardAnswerTaskPresenter extends BasePresenter<RewardAnswerTaskContract.View> implements RewardAnswerTaskContract.Presenter{

    private DBManager mDBManager;
    @Override
    public void getTaskList() {
        // The record is read again on every call, so the progress reflects the latest stored
        // total.
        mDBManager = DBManager.getInstance();
        QuizRecordBean record = mDBManager.getQuizRecord();
        if(record==null){
            // With no stored record, a freshly created bean supplies the total.
            record = new QuizRecordBean();
        }
        List<TaskBean> taskBeanList = new ArrayList<>();
        TaskBean taskBean;

        // add重新答题任务
        taskBean = new TaskBean();
        // The type-1 entry gets no name or progress; only its type marks it.
        taskBean.setTaskType(1);
        taskBeanList.add(taskBean);
        // add 瓜分现金任务
        taskBean = new TaskBean();
        taskBean.setTaskType(2);
        taskBean.setTaskName("答题瓜分100万现金");
        taskBean.setTaskDesc("累计答对1000道题参与瓜分");
        // Unlike the milestones below, this progress is not capped at 1000 and shows the full
        // total.
        taskBean.setCurrentProgress(record.getTotalTrueAnswer());
        taskBean.setTotalProgress(1000);
        taskBeanList.add(taskBean);
        // add 累计答对任务
        for(int i=1;i<=10;i++){
            taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对"+i+"0道题");
            // Caps progress at the target: with a total of 135, every task up to 100 shows full,
            // 120 shows 120, and 140 shows 135.
            taskBean.setCurrentProgress(record.getTotalTrueAnswer()>=i*10?i*10:record.getTotalTrueAnswer());
            taskBean.setTotalProgress(i*10);
            taskBeanList.add(taskBean);
        }
        // i = 12, 14, 16, 18, 20 gives targets 120 to 200, five tasks.
        for(int i=12;i<=20;i+=2){
            taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对"+i+"0道题");
            taskBean.setCurrentProgress(record.getTotalTrueAnswer()>=i*10?i*10:record.getTotalTrueAnswer());
            taskBean.setTotalProgress(i*10);
            taskBeanList.add(taskBean);
        }
        // i = 30, 42, 54 gives targets 300, 420 and 540; 66 is over 60, so the loop stops after
        // three.
        for(int i=30;i<=60;i+=12){
            taskBean = new TaskBean();
            taskBean.setTaskType(2);
            taskBean.setTaskName("累计答对"+i+"0道题");
            taskBean.setCurrentProgress(record.getTotalTrueAnswer()>=i*10?i*10:record.getTotalTrueAnswer());
            taskBean.setTotalProgress(i*10);
            taskBeanList.add(taskBean);
        }

        // The remaining seven targets (720 to 2000) are written out one by one and use the same
        // capping.
        taskBean = new TaskBean();
        taskBean.setTaskType(2);
        taskBean.setTaskName("累计答对720道题");
        taskBean.setCurrentProgress(record.getTotalTrueAnswer()>=720?720:record.getTotalTrueAnswer());
        taskBean.setTotalProgress(720);
        taskBeanList.add(taskBean);

        taskBean = new TaskBean();
        taskBean.setTaskType(2);
        taskBean.setTaskName("累计答对850道题");
        taskBean.setCurrentProgress(record.getTotalTrueAnswer()>=850?850:record.getTotalTrueAnswer());
        taskBean.setTotalProgress(850);
        taskBeanList.add(taskBean);

        taskBean = new TaskBean();
        taskBean.setTaskType(2);
        taskBean.setTaskName("累计答对990道题");
        taskBean.setCurrentProgress(record.getTotalTrueAnswer()>=990?990:record.getTotalTrueAnswer());
        taskBean.setTotalProgress(990);
        taskBeanList.add(taskBean);

        taskBean = new TaskBean();
        taskBean.setTaskType(2);
        taskBean.setTaskName("累计答对1120道题");
        taskBean.setCurrentProgress(record.getTotalTrueAnswer()>=1120?1120:record.getTotalTrueAnswer());
        taskBean.setTotalProgress(1120);
        taskBeanList.add(taskBean);

        taskBean = new TaskBean();
        taskBean.setTaskType(2);
        taskBean.setTaskName("累计答对1300道题");
        taskBean.setCurrentProgress(record.getTotalTrueAnswer()>=1300?1300:record.getTotalTrueAnswer());
        taskBean.setTotalProgress(1300);
        taskBeanList.add(taskBean);

        taskBean = new TaskBean();
        taskBean.setTaskType(2);
        taskBean.setTaskName("累计答对1600道题");
        taskBean.setCurrentProgress(record.getTotalTrueAnswer()>=1600?1600:record.getTotalTrueAnswer());
        taskBean.setTotalProgress(1600);
        taskBeanList.add(taskBean);

        taskBean = new TaskBean();
        taskBean.setTaskType(2);
        taskBean.setTaskName("累计答对2000道题");
        taskBean.setCurrentProgress(record.getTotalTrueAnswer()>=2000?2000:record.getTotalTrueAnswer());
        taskBean.setTotalProgress(2000);
        taskBeanList.add(taskBean);

        // If no view is attached, the built list is dropped.
        if(mView!=null){
            mView.OnTaskList(taskBeanList);
        }
    }


}
