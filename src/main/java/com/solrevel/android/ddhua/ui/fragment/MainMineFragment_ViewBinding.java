/*
 * Connects the fragment's view fields to the views in an inflated layout, and later disconnects
 * them. The constructor looks up each view by resource id in the given root view, checks its type
 * and stores it straight into the fragment's field. unbind() hands the fragment back to a state
 * with no view references. The two calls must happen in order: construct once per inflated layout,
 * then call unbind at most once.
 */
package com.solrevel.android.ddhua.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.widget.MyStateLayout;

public class MainMineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it stays set from construction until unbind() clears
   * it, and unbind() uses null here to detect a repeated call.
   */
  private MainMineFragment target;

  /**
   * The source must be the root of a layout holding every id looked up below; lookups run top to
   * bottom, so a failure part way leaves the earlier fields assigned and the later ones untouched.
   */
  public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws IllegalStateException if the id is absent or the view is not
    // of the given class; the quoted field text only names the field in that message.
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.mine_setting_btn, "field 'mSettingBtn'", ImageView.class);
    // Typed as the app's own MyStateLayout, so the layout must declare that class and not a plain
    // ViewGroup.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.mine_state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.mine_user_head, "field 'mUserImg'", ImageView.class);
    target.mUserLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_user_level, "field 'mUserLevelTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.mine_total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    target.mQuizDistanceTv = Utils.findRequiredViewAsType(source, R.id.mine_quiz_distance_tv, "field 'mQuizDistanceTv'", TextView.class);
    target.mQuizPb = Utils.findRequiredViewAsType(source, R.id.mine_quiz_pb, "field 'mQuizPb'", ProgressBar.class);
    target.mWithdrawalBtn1 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn1, "field 'mWithdrawalBtn1'", ImageView.class);
    // The field name and the id differ; the field is filled from the view with id
    // mine_luck_draw_rv.
    target.mLimitRv = Utils.findRequiredViewAsType(source, R.id.mine_luck_draw_rv, "field 'mLimitRv'", RecyclerView.class);
    // This id carries a main_ prefix while its neighbours use mine_, so it must exist under
    // exactly that name in the layout.
    target.mWithdrawRecordBtn = Utils.findRequiredViewAsType(source, R.id.main_withdraw_record_btn, "field 'mWithdrawRecordBtn'", TextView.class);
    target.mWithdrawalRv = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_rv, "field 'mWithdrawalRv'", RecyclerView.class);
    target.m03GuideIv = Utils.findRequiredViewAsType(source, R.id.mine_03_guide, "field 'm03GuideIv'", ImageView.class);
    target.mWithdrawGuideIv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_guide, "field 'mWithdrawGuideIv'", ImageView.class);
    target.mWithdrawalBtn3 = Utils.findRequiredViewAsType(source, R.id.mine_withdrawal_btn3, "field 'mWithdrawalBtn3'", ImageView.class);
    target.mWithdrawTitleTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_title_tv, "field 'mWithdrawTitleTv'", TextView.class);
    target.mStage1Iv = Utils.findRequiredViewAsType(source, R.id.mine_stage1_iv, "field 'mStage1Iv'", ImageView.class);
    target.mStage2Iv = Utils.findRequiredViewAsType(source, R.id.mine_stage2_iv, "field 'mStage2Iv'", ImageView.class);
    target.mWithdrawStagePbLayout = Utils.findRequiredViewAsType(source, R.id.mine_stage_pb_layout, "field 'mWithdrawStagePbLayout'", LinearLayout.class);
    target.mWithdrawStage1Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage1_pb, "field 'mWithdrawStage1Pb'", ProgressBar.class);
    target.mWithdrawStage2Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage2_pb, "field 'mWithdrawStage2Pb'", ProgressBar.class);
    target.mWithdrawStage3Pb = Utils.findRequiredViewAsType(source, R.id.mine_stage3_pb, "field 'mWithdrawStage3Pb'", ProgressBar.class);
    target.mWithdraw30Layout = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_layout, "field 'mWithdraw30Layout'", LinearLayout.class);
    target.mWithdraw30LevelPb = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_pb, "field 'mWithdraw30LevelPb'", ProgressBar.class);
    target.mWithdraw30LevelTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_30_tv, "field 'mWithdraw30LevelTv'", TextView.class);
    target.mWithdrawLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_level_tv, "field 'mWithdrawLevelTv'", TextView.class);
    target.mWithdrawStageProgressTv = Utils.findRequiredViewAsType(source, R.id.mine_stage_progress_tv, "field 'mWithdrawStageProgressTv'", TextView.class);
    target.mWithdrawInfoTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_info_tv, "field 'mWithdrawInfoTv'", TextView.class);
    // Although the id ends in _iv, the view is cast to TextView, so the layout element with this
    // id has to be a TextView or a subclass.
    target.mShuomingTv = Utils.findRequiredViewAsType(source, R.id.mine_shuoming_iv, "field 'mShuomingTv'", TextView.class);
  }

  /**
   * Clears every field the constructor set; a second call fails instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    MainMineFragment target = this.target;
    // After one unbind the field is already null, so this check is what makes repeated calls
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The member is cleared before the view fields, and the local copy is what lets the nulling
    // below still reach the fragment.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the fragment keeps no reference
    // to any view; a field added to the constructor must be added here as well.
    target.mSettingBtn = null;
    target.mStateLayout = null;
    target.mUserImg = null;
    target.mUserLevelTv = null;
    target.mTotalPriceTv = null;
    target.mQuizDistanceTv = null;
    target.mQuizPb = null;
    target.mWithdrawalBtn1 = null;
    target.mLimitRv = null;
    target.mWithdrawRecordBtn = null;
    target.mWithdrawalRv = null;
    target.m03GuideIv = null;
    target.mWithdrawGuideIv = null;
    target.mWithdrawalBtn3 = null;
    target.mWithdrawTitleTv = null;
    target.mStage1Iv = null;
    target.mStage2Iv = null;
    target.mWithdrawStagePbLayout = null;
    target.mWithdrawStage1Pb = null;
    target.mWithdrawStage2Pb = null;
    target.mWithdrawStage3Pb = null;
    target.mWithdraw30Layout = null;
    target.mWithdraw30LevelPb = null;
    target.mWithdraw30LevelTv = null;
    target.mWithdrawLevelTv = null;
    target.mWithdrawStageProgressTv = null;
    target.mWithdrawInfoTv = null;
    target.mShuomingTv = null;
  }
}
