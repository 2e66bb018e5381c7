/*
 * Holds one saved quiz record: the answer progress, the reward tier progress, the total of correct
 * answers so far, the next reward position and the save time. The five-argument constructor sets
 * all of them. The empty one leaves the ints at 0 and saveTime null, which getSaveTime returns as
 * "".
 */
package com.solrevel.android.ddhua.model.bean;

/**
 * Description: 答题记录实体类
 */
public class QuizRecordBean {
    /**
     * 答题进度
     */
    private int answerProgress;
    /**
     * 奖励档位进度
     */
    private int currentRewardProgress;

    /**
     * 历史累计正确数量
     */
    private int totalTrueAnswer;
    /**
     * 下一个奖励位置
     */
    private int nextRewardPos;
    /**
     * 保存记录时间
     */
    private String saveTime;

    /**
     * The constructor's order is not the field order: saveTime, answerProgress, totalTrueAnswer,
     * nextRewardPos, then currentRewardProgress last. The four ints share one type, so a swap
     * compiles without a warning.
     */
    public QuizRecordBean(String saveTime, int answerProgress, int totalTrueAnswer, int nextRewardPos, int currentRewardProgress) {
        this.saveTime = saveTime;
        this.answerProgress = answerProgress;
        this.totalTrueAnswer = totalTrueAnswer;
        this.nextRewardPos = nextRewardPos;
        this.currentRewardProgress = currentRewardProgress;
    }

    public QuizRecordBean() {
    }

    public int getAnswerProgress() {
        return answerProgress;
    }

    public void setAnswerProgress(int answerProgress) {
        this.answerProgress = answerProgress;
    }

    public int getTotalTrueAnswer() {
        return totalTrueAnswer;
    }

    public void setTotalTrueAnswer(int totalTrueAnswer) {
        this.totalTrueAnswer = totalTrueAnswer;
    }

    public int getNextRewardPos() {
        return nextRewardPos;
    }

    public void setNextRewardPos(int nextRewardPos) {
        this.nextRewardPos = nextRewardPos;
    }

    public String getSaveTime() {
        return saveTime == null ? "" : saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public int getCurrentRewardProgress() {
        return currentRewardProgress;
    }

    public void setCurrentRewardProgress(int currentRewardProgress) {
        this.currentRewardProgress = currentRewardProgress;
    }
}
