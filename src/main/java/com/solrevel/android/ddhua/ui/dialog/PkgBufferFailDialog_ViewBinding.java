/*
 * Binds the tips text, progress view and close button of PkgBufferFailDialog from its layout by
 * id, and nulls them on unbind.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.widget.PkgBufferProgressView;

public class PkgBufferFailDialog_ViewBinding implements Unbinder {
  private PkgBufferFailDialog target;

  public PkgBufferFailDialog_ViewBinding(PkgBufferFailDialog target) {
    // Looks views up under the dialog window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PkgBufferFailDialog_ViewBinding(PkgBufferFailDialog target, View source) {
    this.target = target;

    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.quiz_buffer_tips, "field 'mTipsTv'", TextView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.quiz_buffer_pb, "field 'mPb'", PkgBufferProgressView.class);
    // The close button is bound as an ImageView here, while PkgBufferDialog binds the same id as a
    // TextView. Each must match the view in its own layout, or the lookup throws.
    target.mCancleBtn = Utils.findRequiredViewAsType(source, R.id.quiz_cancle_btn, "field 'mCancleBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    PkgBufferFailDialog target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTv = null;
    target.mPb = null;
    target.mCancleBtn = null;
  }
}
