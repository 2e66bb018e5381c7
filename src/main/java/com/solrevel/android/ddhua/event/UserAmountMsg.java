package com.solrevel.android.ddhua.event;

/**
 * Balance event on RxBus. type 1: new balance in amount (decimal text); 2: go to the Mine tab to
 * withdraw; 3: play the reward sound and coin animation; 5: withdraw tip animation on or off
 * (showTips); 6: back to the Quiz tab.
 */
public class UserAmountMsg {

    /**
     * Stays 0 until setType is called, and 0 is none of the listed types.
     */
    private int type;
    private String amount;
    private boolean showTips;

    public int getType() {
        return type;
    }

    /**
     * The setters return this, so an event can be built and posted in one expression.
     */
    public UserAmountMsg setType(int type) {
        this.type = type;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public UserAmountMsg setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public UserAmountMsg setShowTips(boolean showTips) {
        this.showTips = showTips;
        return this;
    }
}
