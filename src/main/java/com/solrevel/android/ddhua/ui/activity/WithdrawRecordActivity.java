/*
 * Lists the user's withdrawal history. initWidget attaches an adapter, then calls the SDK's
 * getWithdrawRecord with 0. The callback ignores results for a finishing or destroyed activity and
 * switches to the UI thread. It then either appends the records or shows the empty layout, and
 * adds a toast with the server message when the code is not "0".
 */
package com.solrevel.android.ddhua.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseActivity;
import com.solrevel.android.ddhua.manager.MyLinearLayoutManager;
import com.solrevel.android.ddhua.ui.adapter.WithdrawRecordAdapter;
import com.solrevel.android.ddhua.utils.FastClickUtil;
import com.solrevel.android.ddhua.utils.ScreenUtil;
import com.solrevel.android.ddhua.utils.SystemBarUtil;
import com.solrevel.android.ddhua.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.WithdrawRecordCallback;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valrera.android.xsbusi.module.WithdrawRecordList;

import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {

    RelativeLayout mSystemBar; //系统通知栏(该布局高度等于系统通知栏高度)
    ImageView mBackBtn; //返回按钮
    RecyclerView mRecordRv; //提现记录
    /**
     * Shown when there is nothing to list, both for an empty result and for a failed request.
     */
    LinearLayout ll_empty;
    private WithdrawRecordAdapter mRecordAdapter;
    ImageView mRecordEmpty;

    /**
     * NEW_TASK allows starting this screen from a non-activity Context.
     */
    public static void intentTo(Context context) {
        Intent intent = new Intent(context, WithdrawRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_activity_withdraw_record;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        SystemBarUtil.transparentStatusBar(this);
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The adapter is attached before the request, so the callback can add items to it
        // directly.
        mRecordAdapter = new WithdrawRecordAdapter();
        mRecordRv.setLayoutManager(new MyLinearLayoutManager(WithdrawRecordActivity.this));
        mRecordRv.setAdapter(mRecordAdapter);

        XSBusiSdk.getWithdrawRecord(0, new WithdrawRecordCallback() {
            @Override
            public void onWithdrawRecordResult(WithdrawRecordList result) {
                // Results that arrive after the activity is finishing or destroyed are ignored, so
                // no dead views are updated.
                if (WithdrawRecordActivity.this.isFinishing()
                        || WithdrawRecordActivity.this.isDestroyed())
                    return;
                // The callback's thread is not relied on, so view updates are posted to the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code "0" marks success; any other code is shown as an error through
                        // result.msg.
                        if (result.code.equals("0")) {
                            List<WithdrawRecord> recordList = result.data;
                            // Example: code "0" with a null or zero-length list still shows the
                            // empty layout, while three records hide it and are appended to the
                            // adapter.
                            if (recordList != null && recordList.size() != 0) {
                                ll_empty.setVisibility(View.GONE);
                                mRecordAdapter.addItems(recordList);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ToastUtil.showShort(result.msg);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A back tap closes the screen, ignoring taps inside FastClickUtil's window.
        mBackBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            finish();
        });
    }
}
