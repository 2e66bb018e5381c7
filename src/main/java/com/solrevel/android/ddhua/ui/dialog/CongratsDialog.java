/*
 * Full-screen congratulation dialog that shows a title, a description and an amount. Its withdraw
 * button reports the title to a caller-supplied listener and then closes the dialog. Callers set
 * the texts with setTitle and setDesc, and the listener with setListener, before processLogic
 * fills the views. While the description is still the default balance label, the amount comes from
 * XSBusiSdk's user amount instead of the stored price. Outside touches and the back key are
 * ignored, so only the two buttons close it.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

public class CongratsDialog extends BaseDialog {

    @BindView(R.id.congrats_title_tv)
    TextView mTitleTv;
    @BindView(R.id.congrats_desc1_tv)
    TextView mDescTv;
    @BindView(R.id.congrats_price_tv)
    TextView mPriceTv;
    @BindView(R.id.congrats_withdrawal_btn)
    ImageView mWithdrawalBtn;
    @BindView(R.id.imv_close)
    ImageView imvClose;

    /**
     * These defaults are used when setTitle or setDesc is not called. mDesc's default also selects
     * the live-balance branch in processLogic.
     */
    private String mTitle = "获得新手提现机会";
    private String mDesc = "当前账户余额：";
    private String mPrice = "";
    public CongratsDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_congrats;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mWithdrawalBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The listener is optional, and the dialog closes whether or not one is set.
            if (mListener != null) {
                mListener.OnConfirmBtn(mTitle);
            }
            this.dismiss();
        });
        imvClose.setOnClickListener(v -> {
            dismiss();
        });

    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mTitleTv.setText(mTitle);
        mDescTv.setText(mDesc);
        // The branch depends on an exact string match with the default label. With the default,
        // the SDK amount string is parsed to a Float and formatted. After setDesc with any other
        // text, mPrice is shown exactly as given.
        if(mDesc.equals("当前账户余额：")) {
            mPriceTv.setText(QuizValueUtil.getInstance().getFormatValue(Float.valueOf(XSBusiSdk.getUserAmount())));
        }else{
            mPriceTv.setText(mPrice);
        }
    }

    // Back key does not close this dialog
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns this so calls can be chained, for example setTitle(t).setListener(l). setDesc
     * returns void and cannot be chained.
     */
    public CongratsDialog setTitle(String text) {
        mTitle = text;
        return this;
    }

    public void setDesc(String desc,String price) {
        mDesc = desc;
        mPrice = price;
    }
    private OnClickListener mListener;

    public CongratsDialog setListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnClickListener {
        void OnConfirmBtn(String title);
    }

}
