package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

/**
 * Binds the eight cells, their reward views, the countdown and the start button of LuckDrawDialog;
 * each lookup is required.
 */
public class LuckDrawDialog_ViewBinding implements Unbinder {
  private LuckDrawDialog target;

  public LuckDrawDialog_ViewBinding(LuckDrawDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LuckDrawDialog_ViewBinding(LuckDrawDialog target, View source) {
    this.target = target;

    target.mBg1Iv = Utils.findRequiredViewAsType(source, R.id.bg_1, "field 'mBg1Iv'", LinearLayout.class);
    target.mBg2Iv = Utils.findRequiredViewAsType(source, R.id.bg_2, "field 'mBg2Iv'", LinearLayout.class);
    target.mBg3Iv = Utils.findRequiredViewAsType(source, R.id.bg_3, "field 'mBg3Iv'", LinearLayout.class);
    target.mBg4Iv = Utils.findRequiredViewAsType(source, R.id.bg_4, "field 'mBg4Iv'", LinearLayout.class);
    target.mBg5Iv = Utils.findRequiredViewAsType(source, R.id.bg_5, "field 'mBg5Iv'", LinearLayout.class);
    target.mBg6Iv = Utils.findRequiredViewAsType(source, R.id.bg_6, "field 'mBg6Iv'", LinearLayout.class);
    target.mBg7Iv = Utils.findRequiredViewAsType(source, R.id.bg_7, "field 'mBg7Iv'", LinearLayout.class);
    target.mBg8Iv = Utils.findRequiredViewAsType(source, R.id.bg_8, "field 'mBg8Iv'", LinearLayout.class);
    target.mReward1Iv = Utils.findRequiredViewAsType(source, R.id.reward_1, "field 'mReward1Iv'", TextView.class);
    target.mReward2Iv = Utils.findRequiredViewAsType(source, R.id.reward_2, "field 'mReward2Iv'", TextView.class);
    target.mReward3Iv = Utils.findRequiredViewAsType(source, R.id.reward_3, "field 'mReward3Iv'", TextView.class);
    target.mReward4Iv = Utils.findRequiredViewAsType(source, R.id.reward_4, "field 'mReward4Iv'", TextView.class);
    target.mReward5Iv = Utils.findRequiredViewAsType(source, R.id.reward_5, "field 'mReward5Iv'", TextView.class);
    target.mReward6Iv = Utils.findRequiredViewAsType(source, R.id.reward_6, "field 'mReward6Iv'", TextView.class);
    target.mReward7Iv = Utils.findRequiredViewAsType(source, R.id.reward_7, "field 'mReward7Iv'", TextView.class);
    target.mReward8Iv = Utils.findRequiredViewAsType(source, R.id.reward_8, "field 'mReward8Iv'", TextView.class);
    target.mReward1Tv = Utils.findRequiredViewAsType(source, R.id.reward_1_tv, "field 'mReward1Tv'", TextView.class);
    target.mReward2Tv = Utils.findRequiredViewAsType(source, R.id.reward_2_tv, "field 'mReward2Tv'", TextView.class);
    target.mReward3Tv = Utils.findRequiredViewAsType(source, R.id.reward_3_tv, "field 'mReward3Tv'", TextView.class);
    target.mReward4Tv = Utils.findRequiredViewAsType(source, R.id.reward_4_tv, "field 'mReward4Tv'", TextView.class);
    target.mReward5Tv = Utils.findRequiredViewAsType(source, R.id.reward_5_tv, "field 'mReward5Tv'", TextView.class);
    target.mReward6Tv = Utils.findRequiredViewAsType(source, R.id.reward_6_tv, "field 'mReward6Tv'", TextView.class);
    target.mReward7Tv = Utils.findRequiredViewAsType(source, R.id.reward_7_tv, "field 'mReward7Tv'", TextView.class);
    target.mReward8Tv = Utils.findRequiredViewAsType(source, R.id.reward_8_tv, "field 'mReward8Tv'", TextView.class);
    target.mCountDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'mCountDownTv'", TextView.class);
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'mStartBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    LuckDrawDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBg1Iv = null;
    target.mBg2Iv = null;
    target.mBg3Iv = null;
    target.mBg4Iv = null;
    target.mBg5Iv = null;
    target.mBg6Iv = null;
    target.mBg7Iv = null;
    target.mBg8Iv = null;
    target.mReward1Iv = null;
    target.mReward2Iv = null;
    target.mReward3Iv = null;
    target.mReward4Iv = null;
    target.mReward5Iv = null;
    target.mReward6Iv = null;
    target.mReward7Iv = null;
    target.mReward8Iv = null;
    target.mReward1Tv = null;
    target.mReward2Tv = null;
    target.mReward3Tv = null;
    target.mReward4Tv = null;
    target.mReward5Tv = null;
    target.mReward6Tv = null;
    target.mReward7Tv = null;
    target.mReward8Tv = null;
    target.mCountDownTv = null;
    target.mStartBtn = null;
  }
}
