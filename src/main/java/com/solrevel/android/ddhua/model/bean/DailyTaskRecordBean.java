/*
 * Holds one saved daily-task record: when it was saved, the claim states of the two cumulative
 * rewards, and today's count of answers. The four-argument constructor fills every field. The
 * empty constructor leaves the ints at 0 and recordTime null, and getRecordTime returns that null
 * as "".
 */
package com.solrevel.android.ddhua.model.bean;

/**
 * Description: 每日任务记录实体类
 */
public class DailyTaskRecordBean {

    /**
     * 保存时间
     */
    private String recordTime;
    /**
     * 累计答对题数达到100的奖励领取状态
     */
    private int reweard100State;
    /**
     * 累计答对题数达到200的奖励领取状态
     */
    private int reweard200State;
    /**
     * 今日答题累计
     */
    private int todayAnswerNum;

    /**
     * Arguments go in this order: recordTime, then the state for 100, the state for 200, and
     * today's count. The two states are ints of the same type, so swapping them still compiles.
     */
    public DailyTaskRecordBean(String recordTime, int reweard100State, int reweard200State, int todayAnswerNum) {
        this.recordTime=recordTime;
        this.reweard100State = reweard100State;
        this.reweard200State = reweard200State;
        this.todayAnswerNum = todayAnswerNum;
    }
    public DailyTaskRecordBean(){}

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordTime() {
        return recordTime == null ? "" : recordTime;
    }

    public int getReweard100State() {
        return reweard100State;
    }

    public void setReweard100State(int reweard100State) {
        this.reweard100State = reweard100State;
    }

    public int getReweard200State() {
        return reweard200State;
    }

    public void setReweard200State(int reweard200State) {
        this.reweard200State = reweard200State;
    }

    public int getTodayAnswerNum() {
        return todayAnswerNum;
    }

    public void setTodayAnswerNum(int todayAnswerNum) {
        this.todayAnswerNum = todayAnswerNum;
    }
}
