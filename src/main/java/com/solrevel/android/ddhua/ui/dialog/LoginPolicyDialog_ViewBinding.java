/*
 * Connects a LoginPolicyDialog's two text views and two image views to views found by ID, and
 * nulls them again on unbind.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class LoginPolicyDialog_ViewBinding implements Unbinder {
  private LoginPolicyDialog target;

  public LoginPolicyDialog_ViewBinding(LoginPolicyDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPolicyDialog_ViewBinding(LoginPolicyDialog target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type, with the quoted field
    // name in the message.
    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.login_user_agreement, "field 'mUserAgreement'", TextView.class);
    target.mPrivacypolicy = Utils.findRequiredViewAsType(source, R.id.login_privacy_policy, "field 'mPrivacypolicy'", TextView.class);
    target.mUnagree = Utils.findRequiredViewAsType(source, R.id.login_unagree, "field 'mUnagree'", ImageView.class);
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.login_agree, "field 'mAgree'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginPolicyDialog target = this.target;
    // Nulling target below makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
    target.mUnagree = null;
    target.mAgree = null;
  }
}
