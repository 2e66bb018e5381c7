/*
 * Looks up the dialog's four views by id and stores them in its package-private fields, then
 * clears them on unbind. The one-argument constructor searches the dialog window's decor view.
 * findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class AccountConfirmDialog_ViewBinding implements Unbinder {
  private AccountConfirmDialog target;

  public AccountConfirmDialog_ViewBinding(AccountConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountConfirmDialog_ViewBinding(AccountConfirmDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.account_title_tv, "field 'mTitleTv'", TextView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.account_user_head_iv, "field 'mUserHeadIv'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.account_user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.account_confirm_btn, "field 'mConfirmBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountConfirmDialog target = this.target;
    // unbind may run only once, because target is cleared on the first call and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mConfirmBtn = null;
  }
}
