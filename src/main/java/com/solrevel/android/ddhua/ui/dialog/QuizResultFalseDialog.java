package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.valrera.android.xsbusi.XSAdSdk;

/**
 * Wrong-answer dialog: a video gives another try at the same question, the other button goes on
 * to the next one. Only the two buttons close it.
 */
public class QuizResultFalseDialog extends BaseDialog {

    private OnListener mListener;

    public interface OnListener {
        /** The user chose to watch the video. */
        void OnClickSeeVideo();

        /** The video has been watched: the same question is answered again. */
        void OnSeeVideo();

        /** The user goes on to the next question. */
        void OnClose();
    }

    public QuizResultFalseDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_quiz_result_false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCancelable(false);
        findViewById(R.id.quiz_video_btn).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnClickSeeVideo();
            }
            XSAdSdk.showInterVideo("answer_false_video", new XSAdSdk.VideoRewardCallback() {
                @Override
                public void onAdPlay() {
                }

                @Override
                public void onAdOver() {
                    if (mListener != null) {
                        mListener.OnSeeVideo();
                    }
                    dismiss();
                }

                @Override
                public void onAdCD() {
                }

                @Override
                public void onAdError() {
                }
            });
        });
        findViewById(R.id.quiz_next_btn).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnClose();
            }
            dismiss();
        });
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }
}
