/*
 * Presents the policy consent step, where agreeing starts a WeChat bind directly with no checkbox.
 * The two link texts open the agreement pages in BrowserActivity. Declining just closes the
 * dialog. A successful bind toasts, calls OnSuccess and dismisses. A bind error only shows its
 * message.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.ui.activity.BrowserActivity;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

public class LoginPolicyDialog extends BaseDialog {
    ImageView mUnagree;
    ImageView mAgree;
    TextView mUserAgreement;
    TextView mPrivacypolicy;

    /**
     * May stay null; the success path checks it before calling.
     */
    OnListener mListener;

    public LoginPolicyDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initClick() {
        super.initClick();

        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                BrowserActivity.intentTo(getContext(), "用户协议", "http://docs.example/app/pservice.html");
            }
        });
        mPrivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                BrowserActivity.intentTo(getContext(), "隐私政策", "http://docs.example/app/pprivacy.html");
            }
        });
        // Declining closes without any listener call, so the caller learns nothing from this path.
        mUnagree.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });
        mAgree.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The bind starts right away on agree; tapping twice quickly is held back only by
            // FastClickUtil.
            XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                @Override
                public void onWxBindSuccess() {
                    XSSdk.onEvent("WX_BIND");
                    // Results go through a Handler on the current looper before touching UI.
                    // Unlike LoginDialog, dismiss here does not check the owner activity.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLong("绑定成功");
                            if (mListener != null) {
                                mListener.OnSuccess();
                            }
                            dismiss();
                        }
                    });
                }

                @Override
                public void onWxBindError(String msg) {
                    // A failed bind keeps the dialog open so the user can agree again.
                    ToastUtil.showLong(msg);
                }
            });

        });
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnSuccess();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_login_policy;
    }

}
