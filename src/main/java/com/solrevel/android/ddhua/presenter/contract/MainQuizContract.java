/*
 * Declares the quiz tab's exchange between view and presenter. The presenter builds the animator
 * sets for the packet icon and the two answer buttons and hands them to the view, which plays
 * them. The presenter also runs the top ticker animation and plays sounds from raw resources or a
 * question id. The view is told when to load or reload the question.
 */
package com.solrevel.android.ddhua.presenter.contract;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.base.BaseContract;

/**
 * The quiz tab: its animations, its sounds and the looping audio of the current question.
 */
public interface MainQuizContract {

    interface View extends BaseContract.BaseView {
        void OnPkgIvAnim(AnimatorSet animatorSet);

        void OnAnswerBtnAnim(AnimatorSet animatorSet);

        void OnLoadQuestionView();

        void OnReloadQuestionView();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void initPkgAnim(ImageView pkgIv);

        void initAnswerBtnAnim(TextView answerBtn1, TextView answerBtn2);

        void initTopScollAnim(ImageView topScollTips1, ImageView topScollTips2);

        void setPlayScollAnim(boolean isPlay);

        void playRawFile(int rawId, Context context);

        void playUrl(String pid);

        void setPlayWhenReady(boolean isPlay);

        void startTipMusic(Context context);
    }
}
