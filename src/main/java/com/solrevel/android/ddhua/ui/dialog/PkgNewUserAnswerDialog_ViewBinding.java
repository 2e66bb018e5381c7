/*
 * Binds the six views of PkgNewUserAnswerDialog: the cover and its open button, the content card
 * with its value text and confirm button, and the scrolling avatar layout. Unbind nulls all six
 * fields and stops this binding from being used again.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.widget.VerticalScrollLayout;

public class PkgNewUserAnswerDialog_ViewBinding implements Unbinder {
  private PkgNewUserAnswerDialog target;

  public PkgNewUserAnswerDialog_ViewBinding(PkgNewUserAnswerDialog target) {
    // Searches the dialog window's decor view, so the dialog's layout must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PkgNewUserAnswerDialog_ViewBinding(PkgNewUserAnswerDialog target, View source) {
    this.target = target;

    // Each view must exist under its id with the stated type; otherwise ButterKnife throws with
    // the field name in its message.
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.envelopes_cover_layout, "field 'mCoverLayout'", RelativeLayout.class);
    target.mOpenBtn = Utils.findRequiredViewAsType(source, R.id.envelopes_open_btn, "field 'mOpenBtn'", ImageView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.envelopes_content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mPkgValueTv = Utils.findRequiredViewAsType(source, R.id.pkg_value_tv, "field 'mPkgValueTv'", TextView.class);
    target.mPkgConfirmBtn = Utils.findRequiredViewAsType(source, R.id.pkg_confirm_btn, "field 'mPkgConfirmBtn'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.pkg_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  public void unbind() {
    PkgNewUserAnswerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
    this.target = null;

    // After this the dialog's view fields are null, so its handlers and animators must not touch
    // them again.
    target.mCoverLayout = null;
    target.mOpenBtn = null;
    target.mContentLayout = null;
    target.mPkgValueTv = null;
    target.mPkgConfirmBtn = null;
    target.mScrollLayout = null;
  }
}
