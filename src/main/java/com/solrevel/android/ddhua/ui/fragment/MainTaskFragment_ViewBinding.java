/*
 * ButterKnife view binding for MainTaskFragment: the constructor looks up main_task_rv in the
 * given view and stores it in mTaskRv, and unbind clears that field and the target, so a second
 * unbind throws.
 */
package com.solrevel.android.ddhua.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class MainTaskFragment_ViewBinding implements Unbinder {
  private MainTaskFragment target;

  public MainTaskFragment_ViewBinding(MainTaskFragment target, View source) {
    this.target = target;

    target.mTaskRv = Utils.findRequiredViewAsType(source, R.id.main_task_rv, "field 'mTaskRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaskRv = null;
  }
}
