/*
 * Wires the common-problem screen's views into the activity's fields and sends taps on its back
 * button and contact-us layout to the activity's single OnClick method. The constructor looks up
 * each view by id under a root view. unbind() reverses that work by clearing every field and
 * detaching both listeners, so it may be called only once per binding.
 */
package com.solrevel.android.ddhua.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.widget.MyStateLayout;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  private View backBtnView;

  private View contactUsBtnView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
    this.target = target;

    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click listener, and the returned View is kept so
    // unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'OnClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.problem_state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mNavRv = Utils.findRequiredViewAsType(source, R.id.problem_nav_rv, "field 'mNavRv'", RecyclerView.class);
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.problem_list_rv, "field 'mListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.problem_contact_us, "field 'mContactUsBtn' and method 'OnClick'");
    target.mContactUsBtn = Utils.castView(view, R.id.problem_contact_us, "field 'mContactUsBtn'", LinearLayout.class);
    contactUsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonProblemActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSystemBar = null;
    target.mBackBtn = null;
    target.mStateLayout = null;
    target.mNavRv = null;
    target.mListRv = null;
    target.mContactUsBtn = null;

    // Listeners are removed as well as fields, so the views no longer hold the activity through
    // the anonymous listener.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    contactUsBtnView.setOnClickListener(null);
    contactUsBtnView = null;
  }
}
