package com.solrevel.android.ddhua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.model.bean.AnswerBean;
import com.valrera.android.xsbusi.XSBusiSdk;

/**
 * Prompt of a two-choice question: the question's picture (the mipmap named by answerImage) and,
 * for the first questions, how to answer. The choices themselves are the host's two buttons.
 */
public class AnswerLayoutView extends RelativeLayout {
    private ImageView imvAnswer;
    private TextView tvFirstTip;

    public AnswerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching, so this view's own params, centred horizontally, replace the
        // layout root's params.
        View view = LayoutInflater.from(context).inflate(R.layout.ddbxh_view_answer_new, this, false);
        imvAnswer = view.findViewById(R.id.imv_answer);
        tvFirstTip = view.findViewById(R.id.tv_first_tip);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        addView(view, params);
    }

    /**
     * Same arguments as the write and spell views; the question position is not used here.
     */
    public void setAnswerData(AnswerBean bean, int totalTrueAnswerNum, int currentQuestionPos) {
        // An unknown image name gives id 0, and setImageResource(0) leaves the image empty.
        imvAnswer.setImageResource(getResources().getIdentifier(bean.getAnswerImage(), "mipmap", getContext().getPackageName()));
        // The tip shows while the total of right answers is at most the SDK's answer tip count.
        // For example, with 3 it shows for totals 0 to 3.
        if (totalTrueAnswerNum <= XSBusiSdk.getAnswerTip()) {
            tvFirstTip.setVisibility(View.VISIBLE);
            tvFirstTip.setText("看图选出正确的字");
        } else {
            tvFirstTip.setVisibility(View.GONE);
        }
    }
}
