// Stand-in for the maker's business SDK (com.valrera.android.xsbusi, not available): the divination for a day's count of right answers (config "answerRewards").
package com.valrera.android.xsbusi.module;

public class AnswerReward {
    public int todayTrue;
    public String title;
    public String content;
}
