/*
 * Holds one draw record from the daily tasks: the record's type and time, the reward's id, info,
 * type, value, expiry and position, and an attached LocalRedTask. The eight-argument constructor
 * sets every field except redTask, which only setRedTask fills, so redTask stays null until that
 * call. The String getters return "" for null, while getRedTask returns the stored value as it is.
 */
package com.solrevel.android.ddhua.model.bean;

import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * Description: 每日任务 抽奖记录
 */
public class LuckDrawRecordBean {

    private LocalRedTask redTask;
    /**
     * 记录类型
     */
    private int recordType;
    /**
     * 记录时间
     */
    private long recordTime;
    /**
     * 奖励id
     */
    private int rewardId;
    /**
     * 奖励信息
     */
    private String rewardInfo;
    /**
     * 奖励类型
     */
    private int rewardType;
    /**
     * 奖励多少
     */
    private String rewardValue;
    /**
     * 过期时间
     */
    private int rewardExpire;
    /**
     * 奖励位置
     */
    private int rewardPos;

    /**
     * The argument order differs from the field order: recordTime comes before recordType.
     * recordType, rewardId, rewardType, rewardExpire and rewardPos are all ints, so two of them
     * swapped still compile.
     */
    public LuckDrawRecordBean(long recordTime, int recordType, int rewardId, String rewardInfo, int rewardType, String rewardValue, int rewardExpire, int rewardPos) {
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.rewardId = rewardId;
        this.rewardInfo = rewardInfo;
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;
        this.rewardExpire = rewardExpire;
        this.rewardPos = rewardPos;
    }

    public LuckDrawRecordBean() {
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    /**
     * recordTime is a long here. Its unit and origin are not set by this class.
     */
    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public String getRewardInfo() {
        return rewardInfo == null ? "" : rewardInfo;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardValue() {
        return rewardValue == null ? "" : rewardValue;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public int getRewardExpire() {
        // rewardExpire is an int, unlike the long recordTime. Its unit is not set by this class.
        return rewardExpire;
    }

    public void setRewardExpire(int rewardExpire) {
        this.rewardExpire = rewardExpire;
    }

    public int getRewardPos() {
        return rewardPos;
    }

    public void setRewardPos(int rewardPos) {
        this.rewardPos = rewardPos;
    }

    public LocalRedTask getRedTask() {
        return redTask;
    }

    public void setRedTask(LocalRedTask redTask) {
        this.redTask = redTask;
    }
}
