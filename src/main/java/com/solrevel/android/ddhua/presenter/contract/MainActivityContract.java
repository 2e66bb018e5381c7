package com.solrevel.android.ddhua.presenter.contract;

import android.content.Context;
import android.text.Spanned;

import com.solrevel.android.ddhua.base.BaseContract;

/**
 * The main screen: the reward sound, the notice that drops in over the quiz, and the envelope
 * count.
 */
public interface MainActivityContract {

    interface View extends BaseContract.BaseView {
        /**
         * MainActivityPresenter.prepareNotifi calls this on the main thread.
         */
        void showNotifi(Spanned text);

        void updateChaiPkgNum(String cashNum);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * Returns at once; the sound is prepared and played on a background thread.
         */
        void playRawFile(Context context, int rawId);

        void prepareNotifi(int num);

        void checkChaiPkgNum();
    }
}
