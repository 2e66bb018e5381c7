/*
 * Full-screen onboarding dialog where the user picks a gender and an age range from two
 * three-column grids and the picks are reported as an analytics event. The grids call back into
 * requestSelect, which stores 1-based choices in gender and age. The continue button sends those
 * choices as JSON, the close button sends a separate event, and both then dismiss. During widget
 * setup it also requests a red-packet reward with the config from setPkgConfig and shows the first
 * withdrawal limit minus one. Every dismissal reports true to the listener.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.base.BaseDialog;
import com.solrevel.android.ddhua.ui.adapter.NewUserInfoAdapter;
import com.google.gson.Gson;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PkgNewUserDialog extends BaseDialog implements NewUserInfoAdapter.OnItemClickListener {

    ImageView imvClose;
    RecyclerView rvSex;
    RecyclerView rvAge;
    ImageView imvGoon;
    TextView tvNextWithdrawNum;
    private boolean isGetReward = false;
    /**
     * Receives true on every dismissal, whichever path closed the dialog.
     */
    public interface OnListener {
        void onDismiss(boolean isGetReward);
    }

    private OnListener mListener;
    private RedPacketRewardConfig mPkgConfig;
    private Context context;

    public PkgNewUserDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
    }

    /**
     * -1 means nothing chosen yet; if the user skipped a grid, the continue button sends -1 for
     * it.
     */
    private int gender = -1;
    private int age = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setWindowLocation();
        setCanceledOnTouchOutside(false);
    }

    private void setWindowLocation() {
        Window window = this.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // With three columns the two gender items fit on one row, and the five age items wrap to
        // two rows of three and two.
        rvSex.setLayoutManager(new GridLayoutManager(context, 3));
        // The type tag 1 here matches the value requestSelect treats as gender; the age adapter
        // below uses 2.
        NewUserInfoAdapter sexAdapter = new NewUserInfoAdapter(context, R.layout.ddbxh_item_new_user_info, 1);
        rvSex.setAdapter(sexAdapter);
        List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        sexAdapter.setData(sexList);
        sexAdapter.setOnItemClickListener(this);

        rvAge.setLayoutManager(new GridLayoutManager(context, 3));
        NewUserInfoAdapter ageAdapter = new NewUserInfoAdapter(context, R.layout.ddbxh_item_new_user_info, 2);
        rvAge.setAdapter(ageAdapter);
        List<String> ageList = new ArrayList<>();
        ageList.add("12岁以下");
        ageList.add("12-18岁");
        ageList.add("18-25岁");
        ageList.add("25-40岁");
        ageList.add("40岁以上");
        ageAdapter.setData(ageList);
        ageAdapter.setOnItemClickListener(this);

        // Reads configId, so setPkgConfig must have been called before initWidget runs, or this
        // throws a NullPointerException.
        XSBusiSdk.getRedPacketReward(mPkgConfig.configId, false, (RedPacketRewardResult data) -> {
        });

        // Shows one less than the SDK's first-draw limit as text; a limit of 3 displays "2".
        tvNextWithdrawNum.setText((XSBusiSdk.getFirstDrawLimit() - 1) + "");
    }

    @Override
    protected void initClick() {
        super.initClick();
        imvClose.setOnClickListener(v -> {
            XSSdk.onEvent("Guide_close");
            dismiss();
        });
        imvGoon.setOnClickListener(v -> {
            // Gson turns the map into JSON such as {"gender":2,"age":4}, with keys in HashMap
            // iteration order.
            HashMap<String, Integer> map = new HashMap<>();
            map.put("gender", gender);
            map.put("age", age);
            XSSdk.onEvent("Guide_info", new Gson().toJson(map));
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    public void setPkgConfig(RedPacketRewardConfig config) {
        mPkgConfig = config;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) {
            mListener.onDismiss(true);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PkgNewUserDialog setOnListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ddbxh_dialog_pkg_new_user;
    }

    /**
     * List positions are 0-based, so they are stored plus one: the second gender (position 1)
     * gives gender 2, and the fourth age range (position 3) gives age 4. Any other type is
     * ignored, and a later pick overwrites an earlier one.
     */
    @Override
    public void requestSelect(int type, int position) {
        if (type == 1) { // 性别
            gender = position + 1;
        } else if (type == 2){ //年龄
            age = position + 1;
        }
    }
}
