/*
 * Assigns ChaiRewardDialog's reward text and claim button from its window's decor view. If either
 * id is missing or has another type, findRequiredViewAsType throws. unbind nulls both fields and
 * the stored target, so a second call throws IllegalStateException.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class ChaiRewardDialog_ViewBinding implements Unbinder {
  private ChaiRewardDialog target;

  public ChaiRewardDialog_ViewBinding(ChaiRewardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChaiRewardDialog_ViewBinding(ChaiRewardDialog target, View source) {
    this.target = target;

    target.mRewardPriceTv = Utils.findRequiredViewAsType(source, R.id.task_reward_tv, "field 'mRewardPriceTv'", TextView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.task_cancle_btn, "field 'mCancleBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChaiRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardPriceTv = null;
    target.mCancleBtn = null;
  }
}
