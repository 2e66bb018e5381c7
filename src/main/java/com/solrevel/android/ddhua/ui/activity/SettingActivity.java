/*
 * Shows the settings screen: the user's avatar, nickname and id, plus rows that open the user
 * agreement and privacy policy pages and the help screen. A WeChat bind button appears only while
 * no binding exists. Profile data lives in shared preferences under user_is_login, user_nike_name
 * and user_head_img; initUser reads it and, when the stored avatar is missing, refills it from the
 * SDK's user-info JSON. A successful bind writes those same keys and reruns initUser, so the
 * header updates without leaving the screen.
 */
package com.solrevel.android.ddhua.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseActivity;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.ScreenUtil;
import com.solrevel.android.ddhua.utils.SharedPreferencesUtil;
import com.solrevel.android.ddhua.utils.SystemBarUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    /**
     * The view fields are package-private so the binding class in the same package can assign
     * them.
     */
    RelativeLayout mSystemBar;
    ImageView mBackBtn;
    ImageView mHeadImgIv;
    TextView mNicknameTv;
    TextView mUserIdTv;
    RelativeLayout mUserIdLayout;
    RelativeLayout mUserAgreement; //用户协议
    RelativeLayout mPrivacypolicy; //隐私协议
    RelativeLayout mFeedbackBtn;
    ImageView mLoginBtn;

    private SharedPreferencesUtil mSpUtil;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context, such as the application
     * context.
     */
    public static void intentTo(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_activity_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // The status bar is made transparent, so this placeholder view is sized to the status
        // bar's height to push the content below it.
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        mSpUtil =  SharedPreferencesUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Visibility is decided here from the SDK's bind state; after this, only the bind-success
        // callback hides the button.
        mLoginBtn.setVisibility(XSBusiSdk.isWXBind()?View.GONE:View.VISIBLE);
        initUser();
    }

    public void OnClick(View view) {
        // Taps that fall within FastClickUtil's window are dropped here, on top of the binding's
        // own debouncing.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.setting_userid_rl:
                // Concatenating with an empty string turns the uid into text.
                copyContentToClipboard(""+XSSdk.getUid());
                ToastUtil.showShort("已复制到剪贴板");
                break;
            case R.id.setting_user_agreement:
                BrowserActivity.intentTo(SettingActivity.this, "用户协议",
                        "http://gameweb.example/diandianbixiahua/pservice.html");
                break;
            case R.id.setting_privacy_policy:
                BrowserActivity.intentTo(SettingActivity.this, "隐私政策",
                        "http://gameweb.example/diandianbixiahua/pprivacy.html");
                break;
            case R.id.setting_feedback_btn:
                CommonProblemActivity.intentTo(SettingActivity.this);
                break;
            case R.id.setting_login_btn: //绑定微信
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        //统计
                        XSSdk.onEvent("WX_BIND");
                        mLoginBtn.setVisibility(View.GONE);
                        ToastUtil.showLong("绑定成功");
                        try {
                            // The bind result is read back from the SDK as a JSON string.
                            // optString yields an empty string for a missing key, so an absent
                            // avatar is stored as empty and triggers the refill in initUser.
                            JSONObject jsobj = new JSONObject(XSSdk.getUserInfo());
                            mSpUtil.putBoolean("user_is_login", true);
                            mSpUtil.putString("user_nike_name", jsobj.optString("wx_uname"));
                            mSpUtil.putString("user_head_img", jsobj.optString("wx_uavatar"));
                            initUser();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onWxBindError(String msg) {
                        ToastUtil.showLong(msg);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void initUser() {
        // Example: after a bind that stored an empty avatar, user_is_login is true and
        // user_head_img is empty, so the user info is parsed again before the image loads.
        if (mSpUtil.getBoolean("user_is_login", false)) {
            String headImgUrl = mSpUtil.getString("user_head_img");
            if (headImgUrl == null || headImgUrl.equals("")) {
                try {
                    JSONObject jsobj = new JSONObject(XSSdk.getUserInfo());
                    mSpUtil.putBoolean("user_is_login", true);
                    mSpUtil.putString("user_nike_name", jsobj.optString("wx_uname"));
                    headImgUrl = jsobj.optString("wx_uavatar");
                    mSpUtil.putString("user_head_img", headImgUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Glide loads the URL cropped to a circle and shows the default head as a placeholder
            // while the request runs.
            Glide.with(this)
                    .load(headImgUrl)
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .placeholder(R.mipmap.ddbxh_setting_img_default_head)
                    .into(mHeadImgIv);
            mNicknameTv.setText(mSpUtil.getString("user_nike_name"));
        } else {
            mHeadImgIv.setImageResource(R.mipmap.ddbxh_setting_img_default_head);
            mNicknameTv.setText("游客");
        }

        // The id text is set whether or not the user is logged in.
        if (mUserIdTv != null)
            mUserIdTv.setText(XSSdk.getUid());
    }

    //将内容赋值到系统剪贴板
    public void copyContentToClipboard(String content) {
        // The clip label is fixed; only the content string carries the copied value.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clipData);
    }
}
