/*
 * Butter Knife binding that assigns the wheel view into the dialog's mTurntableView field and
 * nulls it again on unbind.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.widget.turntableview.LuckyPlateView;

public class PkgTurntableDialog_ViewBinding implements Unbinder {
  private PkgTurntableDialog target;

  public PkgTurntableDialog_ViewBinding(PkgTurntableDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PkgTurntableDialog_ViewBinding(PkgTurntableDialog target, View source) {
    this.target = target;

    // Throws an IllegalStateException if the layout has no pkg_turntable_view or that view isn't a
    // LuckyPlateView.
    target.mTurntableView = Utils.findRequiredViewAsType(source, R.id.pkg_turntable_view, "field 'mTurntableView'", LuckyPlateView.class);
  }

  @Override
  public void unbind() {
    PkgTurntableDialog target = this.target;
    // The target is cleared before the field, so unbinding a second time throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTurntableView = null;
  }
}
