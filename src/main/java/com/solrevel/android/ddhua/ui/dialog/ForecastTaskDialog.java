/*
 * Shows a user card with a spinning background image, closed by one confirm button. initWidget
 * loads the rotation animation, initClick wires the button, and processLogic attaches the
 * animation and fills in the avatar and name. The view fields are assigned by the companion
 * binding class before these hooks use them.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastTaskDialog extends BaseDialog {

    ImageView mAnimBg;
    ImageView mUserImg;
    TextView mUserName;
    ImageView mConfirmIv;

    private Animation mRotateAnim;

    public ForecastTaskDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The same Animation object is later attached to mAnimBg in processLogic, so it must be
        // loaded here first. The linear interpolator keeps the spin at a constant speed instead of
        // easing in and out at each turn.
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.tbbwz_rotate_round_image);
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnim.setInterpolator(lin);
    }

    @Override
    protected void initClick() {
        super.initClick();

        mConfirmIv.setOnClickListener(v -> {
            // FastClickUtil drops repeated taps, so a double tap runs dismiss only once.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // setAnimation only attaches the animation to the view; it does not call startAnimation.
        mAnimBg.setAnimation(mRotateAnim);
        initUser();
    }

    // 初始用户相关信息
    private void initUser() {
        // When WeChat is bound, the avatar and name come from the JSON returned by
        // XSSdk.getUserInfo(); otherwise the default head image and the app name are shown.
        if (XSBusiSdk.isWXBind()) {
            try {
                JSONObject user = new JSONObject(XSSdk.getUserInfo());
                // Glide crops the avatar into a circle and shows the default head until it loads.
                // optString returns "" for a missing key, and Glide handles that as an empty
                // model.
                Glide.with(getContext())
                        .load(user.optString("wx_uavatar"))
                        .apply(new RequestOptions().transform(new CircleCrop()))
                        .placeholder(R.mipmap.ddbxh_setting_img_default_head)
                        .into(mUserImg);
                String name = user.optString("wx_uname");
                // A missing or empty wx_uname falls back to the app name, so the label is never
                // blank.
                mUserName.setText(TextUtils.isEmpty(name) ? getContext().getResources().getString(R.string.app_name_release) : name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mUserImg.setImageResource(R.mipmap.ddbxh_setting_img_default_head);
            mUserName.setText(getContext().getResources().getString(R.string.app_name_release));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_forecast_task;
    }

}
