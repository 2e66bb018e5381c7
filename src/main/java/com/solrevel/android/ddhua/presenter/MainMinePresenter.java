package com.solrevel.android.ddhua.presenter;

import android.os.Handler;
import android.os.Looper;

import com.solrevel.android.ddhua.base.BasePresenter;
import com.solrevel.android.ddhua.presenter.contract.MainMineContract;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

public class MainMinePresenter extends BasePresenter<MainMineContract.View> implements MainMineContract.Presenter {

    /**
     * Withdraws the chosen amount. Without a bound WeChat user the view is asked to sign in
     * first. The SDK's answer goes to the view on the main thread, with the amount asked for.
     */
    @Override
    public void ClickWithdrawBtn(WithdrawItemV3 item) {
        // Checked first, so no withdrawal request is sent without a bound WeChat user.
        if (!XSBusiSdk.isWXBind()) {
            if (mView != null) {
                mView.OnShowLogin();
            }
            return;
        }
        // The SDK's callback may come on another thread; the view is touched only on the main
        // thread, and only if it is still attached.
        XSBusiSdk.withdraw(item, result -> new Handler(Looper.getMainLooper()).post(() -> {
            if (mView != null) {
                mView.OnWithdrawResult(result, false, item.balance);
            }
        }));
    }
}
