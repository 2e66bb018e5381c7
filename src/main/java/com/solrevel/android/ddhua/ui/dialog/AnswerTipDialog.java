package com.solrevel.android.ddhua.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.FontManager;
import com.solrevel.android.ddhua.widget.CustomProportionImageView;

/**
 * Full-screen tip dialog that shows a text and a pin under a background that rotates while it shows.
 */
public class AnswerTipDialog extends BaseDialog {
    private Context context;

    public AnswerTipDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
    }

    private ImageView imvClose;
    private ImageView imvKnow;
    private CustomProportionImageView imvBg;

    private TextView tvText;
    private TextView tvPin;

    private String text;
    private String pin;
    private ObjectAnimator mAnimator;

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        Window window = getWindow();
        // The attributes are widened to full screen before the views are looked up.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        imvClose = findViewById(R.id.imv_close);
        imvKnow = findViewById(R.id.imv_know);

        tvText = findViewById(R.id.tv_text);

        tvPin = findViewById(R.id.tv_pin);

        imvClose.setOnClickListener(v -> {
            dismiss();
        });
        imvKnow.setOnClickListener(v -> {
            dismiss();
        });


        imvBg = findViewById(R.id.imv_guang);
        // Rotating to -360 turns the image counter-clockwise one full turn every 7 seconds, at a
        // steady rate because of the linear interpolator. It runs while the dialog shows.
        mAnimator = ObjectAnimator.ofFloat(imvBg, "rotation", -360);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(7000);
    }

    /**
     * Only stores the values; they reach the views in initWidget, so this must be called before
     * the dialog is shown.
     */
    public void setText(String text, String pin) {
        this.text = text;
        this.pin = pin;

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        FontManager.bindSerifMediumKai(tvText);
        // If setText was never called, both views are set to null.
        tvText.setText(text);
        tvPin.setText(pin);
        mAnimator.start();
    }

    @Override
    public void dismiss() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_answer_tip;
    }
}
