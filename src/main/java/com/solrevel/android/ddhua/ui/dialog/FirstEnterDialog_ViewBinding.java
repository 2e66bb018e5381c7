/*
 * Binds the start button, the spinning background image and the two text views of FirstEnterDialog
 * by id through ButterKnife, and nulls them again in unbind. A second unbind throws. The
 * one-argument constructor searches the dialog's decor view, so the layout must be set first. A
 * missing or mistyped view makes its lookup throw IllegalStateException.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.widget.CustomProportionImageView;

public class FirstEnterDialog_ViewBinding implements Unbinder {
  private FirstEnterDialog target;

  public FirstEnterDialog_ViewBinding(FirstEnterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstEnterDialog_ViewBinding(FirstEnterDialog target, View source) {
    this.target = target;

    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.first_start_btn, "field 'mStartBtn'", ImageView.class);
    // The background must be a CustomProportionImageView in the layout, not a plain ImageView.
    target.imvBg = Utils.findRequiredViewAsType(source, R.id.imv_bg, "field 'imvBg'", CustomProportionImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    FirstEnterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartBtn = null;
    target.imvBg = null;
    target.tvContent = null;
    target.tvTip = null;
  }
}
