// Stand-in for the maker's business SDK (com.valrera.android.sdk, not available): holds the question set fetched by AnswerDataService.
package com.valrera.android.sdk.utils;

public class UnityNative {
    private static volatile String answerJson;
    private static volatile long todayTime;

    public static void setAnswerJson(String json) {
        answerJson = json;
    }

    /** The fetched question set, or null: the quiz then uses its bundled asset. */
    public static String getAnswerJson() {
        return answerJson;
    }

    /** UTC+8 midnight of the day the question set was fetched, in ms. */
    public static void setTodayTime(long time) {
        todayTime = time;
    }
}
