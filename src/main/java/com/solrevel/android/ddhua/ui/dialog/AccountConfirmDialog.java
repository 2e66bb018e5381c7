/*
 * Shows a confirmation dialog for the payout account and fills its views according to whether
 * XSBusiSdk reports a wx binding. When shown, processLogic logs a show event and calls initUser.
 * initUser either loads the avatar and name from the SDK's user-info JSON, or falls back to the
 * app icon and app name with a bind prompt. The confirm button either starts the SDK's wx bind
 * flow and closes the dialog on either outcome, or just closes it when already bound.
 * AccountConfirmDialog_ViewBinding assigns the four view fields.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountConfirmDialog extends BaseDialog {

    @BindView(R.id.account_title_tv)
    TextView mTitleTv;
    @BindView(R.id.account_user_head_iv)
    ImageView mUserHeadIv;
    @BindView(R.id.account_user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.account_confirm_btn)
    TextView mConfirmBtn;

    public AccountConfirmDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_account_confirm;
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(view -> {
            // Taps that FastClickUtil.isFastClick flags are ignored, so nothing below runs for
            // them.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The binding state is read again at click time instead of reusing what initUser saw,
            // so the button acts on the current state.
            if (!XSBusiSdk.isWXBind()) {
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    // Both callbacks close the dialog: success shows a fixed toast, and failure
                    // shows the SDK's message s.
                    @Override
                    public void onWxBindSuccess() {
                        ToastUtil.showShort("登陆成功");
                        dismiss();
                    }

                    @Override
                    public void onWxBindError(String s) {
                        ToastUtil.showShort(s);
                        dismiss();
                    }
                });
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        XSSdk.onEvent("Forecast_Account_Show");
        initUser();
    }

    private void initUser() {
        if (XSBusiSdk.isWXBind()) {
            mTitleTv.setText("当前提现微信号为");
            try {
                // optString does not throw on missing keys, so only malformed JSON reaches the
                // catch. In that case the head and name views stay as they were, while the title
                // and button are still set.
                JSONObject userInfo = new JSONObject(XSSdk.getUserInfo());
                Glide.with(getContext())
                        .load(userInfo.optString("wx_uavatar"))
                        .apply(new RequestOptions()
                                .transform(new CircleCrop()))
                        .placeholder(R.mipmap.ddbxh_setting_img_default_head)
                        .into(mUserHeadIv);
                mUserNameTv.setText(userInfo.optString("wx_uname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mConfirmBtn.setBackgroundResource(R.drawable.ddbxh_bg_account_confirm_btn);
            mConfirmBtn.setText("确认提现账号");
        } else {
            // Unbound path: the app icon and release app name stand in for the user, the button
            // switches to the bind style and text, and a separate no-account event is logged.
            mTitleTv.setText("未检测到提现账号");
            mUserHeadIv.setImageResource(R.mipmap.ic_launcher);
            mUserNameTv.setText(getContext().getResources().getString(R.string.app_name_release));
            mConfirmBtn.setBackgroundResource(R.drawable.ddbxh_bg_account_wechat_btn);
            mConfirmBtn.setText("微信登陆");
            XSSdk.onEvent("Forecast_Account_NoChat");
        }
    }

}
