/*
 * Downloads the question-answer JSON and hands it to the Unity side together with the start of the
 * current day in UTC+8. The download address depends on the user flag from InitConfigService, and
 * a failed request retries itself until the shared static budget runs out.
 */
package com.valrera.android.xsbusi.service;

import android.text.TextUtils;

import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.network.HttpRequestHelper;

public class AnswerDataService {

    /**
     * Shared by every call and never reset, so failures across the whole process add up to at most
     * five requests in total (5→4→3→2→1→0).
     */
    private static int tryCount = 5;

    public static void getAnswerData() {
        String dataUrl;
        final boolean isNewAnswer = ServiceManager.getService(InitConfigService.class).isUserAnswer();
        if (isNewAnswer)
            dataUrl = "https://cdn.quiz-assets.example/ddbxh_android_new_v1.json";
        else
            dataUrl = "https://cdn.quiz-assets.example/ddbxh_android_v1.json";
        HttpRequestHelper.get(dataUrl, new HttpRequestHelper.RequestCallback() {
            @Override
            public void onRequestOk(String response) {
                if (!TextUtils.isEmpty(response)) {
                    UnityNative.setAnswerJson(response);
                    long currentTime = ServiceManager.getService(TimeService.class).getCurrentTime();
                    //东八区当天零点的时间戳
                    long todayTime = currentTime+ 8*60*60*1000;
                    // Adding 8 hours before taking the remainder measures the time since midnight
                    // in UTC+8. For example, 10:00 UTC+8 (02:00 UTC) gives a remainder of 10
                    // hours, and subtracting that from currentTime lands on 00:00 UTC+8.
                    todayTime = currentTime - todayTime % (24 * 3600 * 1000);
                    UnityNative.setTodayTime(todayTime);
                }
            }

            @Override
            public void onRequestError() {
                tryCount--;
                if (tryCount > 0)
                    getAnswerData();
            }
        });
    }
}
