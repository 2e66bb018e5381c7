/*
 * Butter Knife binding for the three ImageViews of the progress-reward dialog, which assigns them
 * into its fields and clears them on unbind.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class QuizProgressRewardDialog_ViewBinding implements Unbinder {
  private QuizProgressRewardDialog target;

  public QuizProgressRewardDialog_ViewBinding(QuizProgressRewardDialog target) {
    // Searches the dialog window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  public QuizProgressRewardDialog_ViewBinding(QuizProgressRewardDialog target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // view isn't an ImageView.
    target.mBgAnimIv = Utils.findRequiredViewAsType(source, R.id.reward_bg_anim_iv, "field 'mBgAnimIv'", ImageView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.reward_confirm_btn, "field 'mConfirmBtn'", ImageView.class);
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.reward_guide_iv, "field 'mGuideIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuizProgressRewardDialog target = this.target;
    // Refuses a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgAnimIv = null;
    target.mConfirmBtn = null;
    target.mGuideIv = null;
  }
}
