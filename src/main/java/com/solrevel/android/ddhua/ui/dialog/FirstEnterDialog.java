/*
 * Shows a full-screen first-entry dialog that tells the user how many questions to answer before
 * withdrawing, with the number highlighted. The number comes from XSBusiSdk. A background image
 * spins endlessly, and the start button just dismisses the dialog, which also stops the spin.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.widget.CustomProportionImageView;
import com.valrera.android.xsbusi.XSBusiSdk;

public class FirstEnterDialog extends BaseDialog {

    @BindView(R.id.first_start_btn)
    ImageView mStartBtn;

    @BindView(R.id.imv_bg)
    CustomProportionImageView imvBg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Created in processLogic, so it stays null until then; dismiss checks for that.
     */
    private ObjectAnimator animator;

    public FirstEnterDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        int firstDrawLimit = XSBusiSdk.getFirstDrawLimit();
        // A limit of 0 from the SDK falls back to 5, so the text never asks for zero questions.
        if (firstDrawLimit == 0) {
            firstDrawLimit = 5;
        }
        String content = "答" + firstDrawLimit + "道题\n即可提现\n";
        String tip = "答对" + firstDrawLimit + "道题即可提现";
        tvTip.setText(tip);
        // The span runs from index 1 to 1 plus the digit count, which is just the number after the
        // first character. A limit of 5 gives span [1, 2) over 5, and 12 gives [1, 3) over 12.
        SpannableStringBuilder s = new SpannableStringBuilder(content);
        //注意这里控制的是substring(a,b)下标为a-b之间的字的样式，而不是从第a-b个字
        s.setSpan(new RelativeSizeSpan(1.3f), 1, String.valueOf(firstDrawLimit).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文字大小
        // 设置前景色
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#F44150")), 1, String.valueOf(firstDrawLimit).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(s);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mStartBtn.setOnClickListener(v -> {
            // Taps that the check reports as too fast are dropped.
            if (FastClickUtil.isFastClick()) return;
            dismiss();

        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // With one value, the animation runs from the image's current rotation to -360. That is
        // one counterclockwise turn per 7000 ms at constant speed, repeated forever.
        animator = ObjectAnimator.ofFloat(imvBg, "rotation", -360);

        animator.setInterpolator(new LinearInterpolator());
        //无限重复旋转
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(7000);
        animator.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the endless rotation once the dialog closes.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_first_enter;
    }
}
