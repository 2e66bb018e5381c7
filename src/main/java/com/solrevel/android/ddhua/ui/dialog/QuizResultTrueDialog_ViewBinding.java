/*
 * Binds the dialog's view fields to views looked up by resource id, using ButterKnife's Utils
 * helpers. By default it searches the dialog window's decor view, and a missing view or one of the
 * wrong type fails with an exception. The dialog uses these fields without null checks, so binding
 * must happen before the dialog touches its views. unbind() clears them and may run only once.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.widget.CustomProportionImageView;

public class QuizResultTrueDialog_ViewBinding implements Unbinder {
  private QuizResultTrueDialog target;

  /**
   * Searches the whole window content, so the dialog's layout must already be set when this
   * constructor runs.
   */
  public QuizResultTrueDialog_ViewBinding(QuizResultTrueDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes the field name, so a failure says which field could not be bound.
   */
  public QuizResultTrueDialog_ViewBinding(QuizResultTrueDialog target, View source) {
    this.target = target;

    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    target.mTopTipsRl = Utils.findRequiredViewAsType(source, R.id.quiz_top_tips_rl, "field 'mTopTipsRl'", LinearLayout.class);
    target.mTopTipsPrice1Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price1_tv, "field 'mTopTipsPrice1Tv'", TextView.class);
    target.mTopTipsPrice2Tv = Utils.findRequiredViewAsType(source, R.id.main_top_tips_price2_tv, "field 'mTopTipsPrice2Tv'", TextView.class);
    target.m300Layout = Utils.findRequiredViewAsType(source, R.id.quiz_300_layout, "field 'm300Layout'", RelativeLayout.class);
    target.m300Pb = Utils.findRequiredViewAsType(source, R.id.quiz_300_pb, "field 'm300Pb'", ProgressBar.class);
    target.m300Tv = Utils.findRequiredViewAsType(source, R.id.quiz_300_tv, "field 'm300Tv'", TextView.class);
    target.mRewardTv = Utils.findRequiredViewAsType(source, R.id.quiz_reward_tv, "field 'mRewardTv'", TextView.class);
    target.mTips1Tv = Utils.findRequiredViewAsType(source, R.id.quiz_answer_tips1_tv, "field 'mTips1Tv'", TextView.class);
    target.mRewardBtn = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn, "field 'mRewardBtn'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
    target.mLevelRl = Utils.findRequiredViewAsType(source, R.id.quiz_level_rl, "field 'mLevelRl'", RelativeLayout.class);
    target.mLevelTips = Utils.findRequiredViewAsType(source, R.id.quiz_level_tips, "field 'mLevelTips'", TextView.class);
    target.mLevelPb = Utils.findRequiredViewAsType(source, R.id.quiz_level_pb, "field 'mLevelPb'", ProgressBar.class);
    target.mLastLevel = Utils.findRequiredViewAsType(source, R.id.quiz_last_level, "field 'mLastLevel'", TextView.class);
    target.mCurrentLevel = Utils.findRequiredViewAsType(source, R.id.quiz_current_level, "field 'mCurrentLevel'", TextView.class);
    target.mLevelDesc = Utils.findRequiredViewAsType(source, R.id.quiz_level_desc, "field 'mLevelDesc'", TextView.class);
    target.tvPin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tvPin'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // The glow image must be a CustomProportionImageView, because the rotation animation targets
    // this field.
    target.imvBg = Utils.findRequiredViewAsType(source, R.id.imv_guang, "field 'imvBg'", CustomProportionImageView.class);
    target.imvFull = Utils.findRequiredViewAsType(source, R.id.imv_full, "field 'imvFull'", ImageView.class);
  }

  /**
   * The target is cleared first, so a second call finds null and throws IllegalStateException
   * instead of clearing twice.
   */
  @Override
  public void unbind() {
    QuizResultTrueDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound view field to null so the dialog no longer holds its views after unbinding.
    target.mTotalPriceTv = null;
    target.mTopTipsRl = null;
    target.mTopTipsPrice1Tv = null;
    target.mTopTipsPrice2Tv = null;
    target.m300Layout = null;
    target.m300Pb = null;
    target.m300Tv = null;
    target.mRewardTv = null;
    target.mTips1Tv = null;
    target.mRewardBtn = null;
    target.mCancleBtn = null;
    target.mLevelRl = null;
    target.mLevelTips = null;
    target.mLevelPb = null;
    target.mLastLevel = null;
    target.mCurrentLevel = null;
    target.mLevelDesc = null;
    target.tvPin = null;
    target.tvText = null;
    target.imvBg = null;
    target.imvFull = null;
  }
}
