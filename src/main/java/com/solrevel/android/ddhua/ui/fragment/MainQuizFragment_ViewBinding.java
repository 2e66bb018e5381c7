/*
 * Fills the view fields of the quiz fragment from an inflated layout and clears them again on
 * request. The constructor looks up each id in the root view and checks its class with
 * ButterKnife. It assigns the result to the matching fragment field, covering plain widgets and
 * the app's own write, spell and answer layout views. unbind() first drops the stored fragment and
 * then nulls every field, so it works only once per binding. Construction must come before unbind,
 * and the layout passed in must contain every id used.
 */
package com.solrevel.android.ddhua.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.widget.AnswerLayoutView;
import com.solrevel.android.ddhua.widget.SpellLayoutView;
import com.solrevel.android.ddhua.widget.WriteLayoutView;
import com.solrevel.android.ddhua.widget.text.SerifHeiKaiTextView;

public class MainQuizFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(); null marks a binding that has already
   * been released.
   */
  private MainQuizFragment target;

  /**
   * The lookups run in order, so if one id is missing or has the wrong class, the exception leaves
   * the fields above it already assigned.
   */
  public MainQuizFragment_ViewBinding(MainQuizFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view is not an instance of the class; the quoted text only feeds that error message.
    target.mTopScollTips1 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips1, "field 'mTopScollTips1'", ImageView.class);
    target.mTopScollTips2 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips2, "field 'mTopScollTips2'", ImageView.class);
    // Unlike the two tips fields above it, this one is a RelativeLayout, so the layout's element
    // for this id must be that container type.
    target.mTopScollTips3 = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_tips3, "field 'mTopScollTips3'", RelativeLayout.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_user_img, "field 'mUserImg'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.quiz_top_scoll_nickname, "field 'mNickname'", TextView.class);
    target.mQuizNumberTv = Utils.findRequiredViewAsType(source, R.id.quiz_number_tv, "field 'mQuizNumberTv'", TextView.class);
    target.mTotalTrueAnswerTv = Utils.findRequiredViewAsType(source, R.id.quiz_total_true_answer_tv, "field 'mTotalTrueAnswerTv'", TextView.class);
    target.mTipsSwitch = Utils.findRequiredViewAsType(source, R.id.quiz_tips_switch, "field 'mTipsSwitch'", CheckBox.class);
    target.mQuestionsLeftTv = Utils.findRequiredViewAsType(source, R.id.quiz_questions_left_tv, "field 'mQuestionsLeftTv'", TextView.class);
    // Despite the field name, the view is checked as an ImageView, not a ProgressBar.
    target.mQuizProgressBar = Utils.findRequiredViewAsType(source, R.id.quiz_progress_bar, "field 'mQuizProgressBar'", ImageView.class);
    // This field and ll_content keep underscore names, and the fragment's fields must carry
    // exactly these names for the assignments to compile.
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    target.mPkgTips = Utils.findRequiredViewAsType(source, R.id.quiz_pkg_tips, "field 'mPkgTips'", ImageView.class);
    target.mPkgIv = Utils.findRequiredViewAsType(source, R.id.quiz_progress_pkg_iv, "field 'mPkgIv'", ImageView.class);
    target.mProgressCurrentNumTv = Utils.findRequiredViewAsType(source, R.id.quiz_current_true_num_tv, "field 'mProgressCurrentNumTv'", TextView.class);
    target.mProgressTotalNumTv = Utils.findRequiredViewAsType(source, R.id.quiz_progress_total_tv, "field 'mProgressTotalNumTv'", TextView.class);
    target.mIntervalRewardRl = Utils.findRequiredViewAsType(source, R.id.interval_reward_rl, "field 'mIntervalRewardRl'", RelativeLayout.class);
    target.mIntervalRewardBg = Utils.findRequiredViewAsType(source, R.id.interval_reward_bg, "field 'mIntervalRewardBg'", ImageView.class);
    target.mIntervalRewardLl = Utils.findRequiredViewAsType(source, R.id.interval_reward_ll, "field 'mIntervalRewardLl'", LinearLayout.class);
    target.mIntervalRewardHead = Utils.findRequiredViewAsType(source, R.id.interval_reward_head, "field 'mIntervalRewardHead'", ImageView.class);
    target.mIntervalRewardName = Utils.findRequiredViewAsType(source, R.id.interval_reward_name, "field 'mIntervalRewardName'", TextView.class);
    target.mIntervalRewardPrice = Utils.findRequiredViewAsType(source, R.id.interval_reward_price, "field 'mIntervalRewardPrice'", TextView.class);
    // These three are the app's own widget classes; the layout must declare each with that exact
    // class, or the type check throws.
    target.viewWrite = Utils.findRequiredViewAsType(source, R.id.view_write, "field 'viewWrite'", WriteLayoutView.class);
    target.viewSpell = Utils.findRequiredViewAsType(source, R.id.view_spell, "field 'viewSpell'", SpellLayoutView.class);
    target.viewAnswer = Utils.findRequiredViewAsType(source, R.id.view_answer, "field 'viewAnswer'", AnswerLayoutView.class);
    target.imvTip = Utils.findRequiredViewAsType(source, R.id.imv_tip, "field 'imvTip'", ImageView.class);
    target.imvNext = Utils.findRequiredViewAsType(source, R.id.imv_next, "field 'imvNext'", ImageView.class);
    target.imvTipType = Utils.findRequiredViewAsType(source, R.id.imv_tip_type, "field 'imvTipType'", ImageView.class);
    target.imvErrorTip = Utils.findRequiredViewAsType(source, R.id.imv_error_tip, "field 'imvErrorTip'", ImageView.class);
    target.llAnswerSelect = Utils.findRequiredViewAsType(source, R.id.ll_answer_select, "field 'llAnswerSelect'", LinearLayout.class);
    target.imvAnswerButton1 = Utils.findRequiredViewAsType(source, R.id.imv_answer_button1, "field 'imvAnswerButton1'", ImageView.class);
    target.imvAnswerButton2 = Utils.findRequiredViewAsType(source, R.id.imv_answer_button2, "field 'imvAnswerButton2'", ImageView.class);
    // Both answer labels are the app's own SerifHeiKaiTextView, so a plain TextView with this id
    // would fail the check.
    target.tvAnswer1 = Utils.findRequiredViewAsType(source, R.id.tv_answer_1, "field 'tvAnswer1'", SerifHeiKaiTextView.class);
    target.tvAnswer2 = Utils.findRequiredViewAsType(source, R.id.tv_answer_2, "field 'tvAnswer2'", SerifHeiKaiTextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  /**
   * Releases the fragment's view references; calling it twice throws.
   */
  @Override
  public void unbind() {
    MainQuizFragment target = this.target;
    // A released binding has a null target, so a repeated call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the member first marks the binding as released, while the local copy keeps the
    // fragment reachable for the nulling below.
    this.target = null;

    // The nulled fields are the same ones the constructor filled in, so the fragment holds none of
    // the layout's views afterwards; both lists have to be kept in step.
    target.mTopScollTips1 = null;
    target.mTopScollTips2 = null;
    target.mTopScollTips3 = null;
    target.mUserImg = null;
    target.mNickname = null;
    target.mQuizNumberTv = null;
    target.mTotalTrueAnswerTv = null;
    target.mTipsSwitch = null;
    target.mQuestionsLeftTv = null;
    target.mQuizProgressBar = null;
    target.rl_progress = null;
    target.mPkgTips = null;
    target.mPkgIv = null;
    target.mProgressCurrentNumTv = null;
    target.mProgressTotalNumTv = null;
    target.mIntervalRewardRl = null;
    target.mIntervalRewardBg = null;
    target.mIntervalRewardLl = null;
    target.mIntervalRewardHead = null;
    target.mIntervalRewardName = null;
    target.mIntervalRewardPrice = null;
    target.viewWrite = null;
    target.viewSpell = null;
    target.viewAnswer = null;
    target.imvTip = null;
    target.imvNext = null;
    target.imvTipType = null;
    target.imvErrorTip = null;
    target.llAnswerSelect = null;
    target.imvAnswerButton1 = null;
    target.imvAnswerButton2 = null;
    target.tvAnswer1 = null;
    target.tvAnswer2 = null;
    target.ll_content = null;
  }
}
