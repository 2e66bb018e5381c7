/*
 * Looks up the three views of PkgBufferDialog by id, stores them in its package-private fields,
 * and clears them again on unbind.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class PkgBufferDialog_ViewBinding implements Unbinder {
  private PkgBufferDialog target;

  public PkgBufferDialog_ViewBinding(PkgBufferDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PkgBufferDialog_ViewBinding(PkgBufferDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.mRewardBtn1 = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn1, "field 'mRewardBtn1'", ImageView.class);
    target.mRewardBtn2 = Utils.findRequiredViewAsType(source, R.id.quiz_reward_btn2, "field 'mRewardBtn2'", ImageView.class);
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PkgBufferDialog target = this.target;
    // Because target is cleared first, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardBtn1 = null;
    target.mRewardBtn2 = null;
    target.mCancleBtn = null;
  }
}
