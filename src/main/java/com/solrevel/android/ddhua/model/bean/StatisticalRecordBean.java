/*
 * Holds a set of boolean flags for one record, keyed by recordSubjectPos. Every flag has a
 * getIsX/setIsX pair. isShow also has an isShow/setShow pair whose setter returns this, so both
 * pairs read and write one field. setRecordSubjectPos returns this too, so the chainable setters
 * combine, as in new StatisticalRecordBean().setRecordSubjectPos(3L).setShow(true).
 */
package com.solrevel.android.ddhua.model.bean;

/**
 * Description: 统计记录
 */
public class StatisticalRecordBean {
    /**
     * recordSubjectPos is a boxed Long, so it is null for a bean built with the empty constructor.
     * Unboxing that null into a long throws.
     */
    private Long recordSubjectPos;
    private boolean isShow;
    private boolean isTrue;
    private boolean isFalse;
    private boolean isClick;
    private boolean isDialogShow;
    private boolean isLuckStart;
    private boolean isResultShow;
    private boolean isDoubleVideo;
    private boolean isSeeVideo;
    private boolean isWithdrawClick;
    private boolean isWitdrawSuccess;


    //所有参数的构造方法
    public StatisticalRecordBean(Long recordSubjectPos, boolean isShow, boolean isTrue,boolean isDoubleVideo, boolean isFalse, boolean isSeeVideo,boolean isClick,  boolean isDialogShow, boolean isLuckStart, boolean isResultShow, boolean isWithdrawClick, boolean isWitdrawSuccess) {
        // The parameter order is not the field order: isDoubleVideo is the third flag and
        // isSeeVideo the fifth. All eleven flags are booleans, so a call with two of them swapped
        // compiles and sets the wrong flags.
        this.recordSubjectPos = recordSubjectPos;
        this.isShow = isShow;
        this.isTrue = isTrue;
        this.isDoubleVideo = isDoubleVideo;
        this.isFalse = isFalse;
        this.isSeeVideo = isSeeVideo;

        this.isClick = isClick;
        this.isDialogShow = isDialogShow;
        this.isLuckStart = isLuckStart;
        this.isResultShow = isResultShow;
        this.isWithdrawClick = isWithdrawClick;
        this.isWitdrawSuccess = isWitdrawSuccess;
    }

    public StatisticalRecordBean() {
    }

    public Long getRecordSubjectPos() {
        return recordSubjectPos;
    }

    public StatisticalRecordBean setRecordSubjectPos(Long recordSubjectPos) {
        this.recordSubjectPos = recordSubjectPos;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Returns this so calls can be chained. It writes the same field as setIsShow.
     */
    public StatisticalRecordBean setShow(boolean show) {
        isShow = show;
        return this ;
    }

    /**
     * Reads the same field as isShow(), so both getters always agree.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;

    }

    public boolean getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(boolean trueValue) {
        isTrue = trueValue;

    }

    public boolean getIsFalse() {
        return isFalse;
    }

    public void setIsFalse(boolean falseValue) {
        isFalse = falseValue;

    }

    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean click) {
        isClick = click;

    }

    public boolean getIsDialogShow() {
        return isDialogShow;
    }

    public void setIsDialogShow(boolean dialogShow) {
        isDialogShow = dialogShow;

    }

    public boolean getIsLuckStart() {
        return isLuckStart;
    }

    public void setIsLuckStart(boolean luckStart) {
        isLuckStart = luckStart;

    }

    public boolean getIsResultShow() {
        return isResultShow;
    }

    public void setIsResultShow(boolean resultShow) {
        isResultShow = resultShow;

    }

    public boolean getIsDoubleVideo() {
        return isDoubleVideo;
    }
    public void setIsDoubleVideo(boolean doubleVideo) {
        isDoubleVideo = doubleVideo;

    }
    public boolean getIsSeeVideo() {
        return isSeeVideo;
    }

    public void setIsSeeVideo(boolean seeVideo) {
        isSeeVideo = seeVideo;

    }

    public boolean getIsWithdrawClick() {
        return isWithdrawClick;
    }

    public void setIsWithdrawClick(boolean withdrawClick) {
        isWithdrawClick = withdrawClick;

    }

    public boolean getIsWitdrawSuccess() {
        return isWitdrawSuccess;
    }

    public void setIsWitdrawSuccess(boolean witdrawSuccess) {
        isWitdrawSuccess = witdrawSuccess;

    }
}
