/*
 * Holds one task's type, id, name, description, reward, a progress pair and a count of tips. The
 * String getters return "" instead of null. The numbers come back as they were set, so a bean from
 * the default constructor reads a progress of 0 out of 0 and a reward of 0.
 */
package com.solrevel.android.ddhua.model.bean;

/**
 * 任务Bean
 */
public class TaskBean {
    /**
     * 任务类型
     */
    private int taskType;
    /**
     * 任务名
     */
    private String taskName;
    /**
     * 任务描述
     */
    private String taskDesc;
    /**
     *任务奖励
     */
    private float taskReward;
    /**
     * 当前进度
     */
    private int currentProgress;
    /**
     *总进度
     */
    private int totalProgress;
    /**
     *提示次数
     */
    private int tipsNum;
    /**
     *任务Id
     */
    private int taskId;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskName() {
        return taskName==null?"":taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDesc() {
        return taskDesc==null?"":taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    /**
     * taskReward is a float, so a value such as 0.1 is kept as the nearest float, not exactly.
     */
    public float getTaskReward() {
        return taskReward;
    }

    public void setTaskReward(float taskReward) {
        this.taskReward = taskReward;
    }

    /**
     * Progress is currentProgress out of totalProgress. Nothing here keeps the current value at or
     * below the total, or the total above zero.
     */
    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    /**
     * tipsNum is stored as given, with no lower bound or limit checked here.
     */
    public int getTipsNum() {
        return tipsNum;
    }

    public void setTipsNum(int tipsNum) {
        this.tipsNum = tipsNum;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
