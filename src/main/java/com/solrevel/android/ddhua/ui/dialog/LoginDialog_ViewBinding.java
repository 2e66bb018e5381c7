/*
 * Binds the five LoginDialog views by id, throwing if any is missing or has the wrong type, and
 * nulls them on unbind. It sets no listeners; LoginDialog wires its own clicks.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  public LoginDialog_ViewBinding(LoginDialog target) {
    // The decor view is the lookup root, so the dialog's content view must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginDialog_ViewBinding(LoginDialog target, View source) {
    this.target = target;

    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", ImageView.class);
    target.mConfirmCb = Utils.findRequiredViewAsType(source, R.id.login_confirm_cb, "field 'mConfirmCb'", CheckBox.class);
    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.login_user_agreement, "field 'mUserAgreement'", TextView.class);
    target.mPrivacypolicy = Utils.findRequiredViewAsType(source, R.id.login_privacy_policy, "field 'mPrivacypolicy'", TextView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginDialog target = this.target;
    // unbind is one-shot; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginBtn = null;
    target.mConfirmCb = null;
    target.mUserAgreement = null;
    target.mPrivacypolicy = null;
    target.imvClose = null;
  }
}
