/*
 * Asks the user to log in by binding WeChat, but only after they tick a consent checkbox; links
 * open the user agreement and privacy policy in BrowserActivity. A successful bind reports
 * OnSuccess and closes the dialog. Tapping login without consent reports OnShowPolicy and closes.
 * The close icon just dismisses.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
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

public class LoginDialog extends BaseDialog {

    ImageView mLoginBtn;
    CheckBox mConfirmCb;
    TextView mUserAgreement;
    TextView mPrivacypolicy;
    ImageView imvClose;

    /**
     * Package-visible and may be null; every callback site checks it first.
     */
    OnListener mListener;

    public LoginDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initClick() {
        super.initClick();

        mLoginBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The unchecked branch does not show an error. It passes control to the listener's
            // OnShowPolicy and closes.
            if (mConfirmCb.isChecked()) {
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        XSSdk.onEvent("WX_BIND");
                        // The success callback may come from outside the UI flow, so the toast,
                        // listener call and dismiss are posted to a Handler on the current
                        // thread's looper.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong("绑定成功");
                                if (mListener != null) {
                                    mListener.OnSuccess();
                                }
                                // dismiss runs only when an owner activity is set and not
                                // finishing; with no owner activity, the dialog stays open after a
                                // successful bind.
                                if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
                                    dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onWxBindError(String msg) {
                        // On a bind error the message is shown as a toast, the dialog stays open,
                        // and the listener is not told.
                        ToastUtil.showLong(msg);
                    }
                });
            } else {
                if (mListener != null) {
                    mListener.OnShowPolicy();
                }
                dismiss();
            }
        });
        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The page title and address are passed straight to BrowserActivity; the dialog
                // stays open underneath.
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

        // Unlike the other buttons, the close icon skips the fast-click check and notifies no
        // listener.
        imvClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void OnSuccess();

        void OnShowPolicy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_login;
    }

}
