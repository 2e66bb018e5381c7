/*
 * Binds CongratsDialog's five views, three texts and two image buttons, by id. It searches the
 * given view, or the dialog window's decor view when only the dialog is passed. Each lookup uses
 * findRequiredViewAsType, which throws if the id is absent or the view has another type.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class CongratsDialog_ViewBinding implements Unbinder {
  private CongratsDialog target;

  public CongratsDialog_ViewBinding(CongratsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CongratsDialog_ViewBinding(CongratsDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.congrats_title_tv, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.congrats_desc1_tv, "field 'mDescTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.congrats_price_tv, "field 'mPriceTv'", TextView.class);
    target.mWithdrawalBtn = Utils.findRequiredViewAsType(source, R.id.congrats_withdrawal_btn, "field 'mWithdrawalBtn'", ImageView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    CongratsDialog target = this.target;
    // target doubles as the bound flag: unbind clears it first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDescTv = null;
    target.mPriceTv = null;
    target.mWithdrawalBtn = null;
    target.imvClose = null;
  }
}
