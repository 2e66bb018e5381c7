/*
 * Looks up the five views of a withdrawal-record row by ID in the inflated item view, stores them
 * on the holder's fields, and nulls them all on unbind. Every lookup is required, so a layout that
 * lacks one of these IDs, or has it on another view type, fails when the holder binds, with a
 * message naming the field.
 */
package com.solrevel.android.ddhua.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinding implements Unbinder {
  private WithdrawRecordAdapter.WithdrawRecordHolder target;

  public WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinding(
      WithdrawRecordAdapter.WithdrawRecordHolder target, View source) {
    this.target = target;

    target.mWithdrawBg = Utils.findRequiredViewAsType(source, R.id.withdraw_record_bg, "field 'mWithdrawBg'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_withdraw_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.item_withdraw_price_tv, "field 'mPriceTv'", TextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.item_withdraw_tips_tv, "field 'mTips'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.item_withdrawtime_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawRecordAdapter.WithdrawRecordHolder target = this.target;
    // Clearing target first makes a second unbind throw here, before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithdrawBg = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mTips = null;
    target.mTimeTv = null;
  }
}
