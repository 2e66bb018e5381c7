/*
 * Butter Knife binding that looks up the dialog's five views by id, assigns them straight into its
 * package-visible fields, and clears them again on unbind.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class PkgNewUserDialog_ViewBinding implements Unbinder {
  private PkgNewUserDialog target;

  public PkgNewUserDialog_ViewBinding(PkgNewUserDialog target) {
    // Without an explicit root view, views are searched in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PkgNewUserDialog_ViewBinding(PkgNewUserDialog target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the layout lacks the id or
    // the view has a different type.
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    target.rvSex = Utils.findRequiredViewAsType(source, R.id.rv_sex, "field 'rvSex'", RecyclerView.class);
    target.rvAge = Utils.findRequiredViewAsType(source, R.id.rv_age, "field 'rvAge'", RecyclerView.class);
    target.imvGoon = Utils.findRequiredViewAsType(source, R.id.imv_goon, "field 'imvGoon'", ImageView.class);
    target.tvNextWithdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_next_withdraw_num, "field 'tvNextWithdrawNum'", TextView.class);
  }

  @Override
  public void unbind() {
    PkgNewUserDialog target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvClose = null;
    target.rvSex = null;
    target.rvAge = null;
    target.imvGoon = null;
    target.tvNextWithdrawNum = null;
  }
}
