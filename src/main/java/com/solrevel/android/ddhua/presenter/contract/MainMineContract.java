/*
 * Declares the mine tab's withdrawal exchange. The presenter takes the tapped withdraw item, and
 * the view gets either a login prompt or the withdrawal result with a draw flag and the value.
 */
package com.solrevel.android.ddhua.presenter.contract;

import com.solrevel.android.ddhua.base.BaseContract;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

/**
 * The mine tab's withdrawal: sign-in first, then the SDK's answer.
 */
public interface MainMineContract {

    interface View extends BaseContract.BaseView {
        void OnWithdrawResult(WithdrawResult result, boolean isLuckDraw, String withdrawValue);

        void OnShowLogin();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void ClickWithdrawBtn(WithdrawItemV3 item);
    }
}
