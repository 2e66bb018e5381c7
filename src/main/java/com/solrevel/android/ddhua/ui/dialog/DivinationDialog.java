/*
 * Shows the title and content of an AnswerReward. setData stores the reward, and processLogic
 * writes it into the two text views. The button dismisses the dialog, then tells the listener.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.valrera.android.xsbusi.module.AnswerReward;

/**
 * Forecast mode: the divination the SDK gives for today's right answers. Its button tells the
 * listener and closes it.
 */
public class DivinationDialog extends BaseDialog {

    private TextView mTitleTv;
    private TextView mContentTv;

    private AnswerReward mData;
    private OnListener mListener;

    public interface OnListener {
        void OnConfirm();
    }

    public DivinationDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_divination;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTitleTv = findViewById(R.id.divination_title_tv);
        mContentTv = findViewById(R.id.divination_tv);
        // The dialog is dismissed before OnConfirm, so the listener runs with the dialog already
        // closed.
        findViewById(R.id.divination_btn).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.OnConfirm();
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // mData is read unguarded, so setData must be called before this runs.
        mTitleTv.setText(mData.title);
        mContentTv.setText(mData.content);
    }

    /**
     * Returns this, so setData can be chained before show.
     */
    public DivinationDialog setData(AnswerReward data) {
        mData = data;
        return this;
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }
}
