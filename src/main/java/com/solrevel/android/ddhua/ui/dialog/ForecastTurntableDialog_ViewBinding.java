/*
 * Binds the views of ForecastTurntableDialog and routes taps on both start buttons to its OnClick
 * method. The clicked views are kept so unbind can detach their listeners as well as null the
 * fields.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;
import com.solrevel.android.ddhua.widget.VerticalScrollLayout;

public class ForecastTurntableDialog_ViewBinding implements Unbinder {
  private ForecastTurntableDialog target;

  /**
   * Kept only so unbind can remove the listener that was set on this view.
   */
  private View startBtn1Click;
  private View startBtn2Click;

  public ForecastTurntableDialog_ViewBinding(ForecastTurntableDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForecastTurntableDialog_ViewBinding(final ForecastTurntableDialog target, View source) {
    this.target = target;

    View view;
    target.mTurntable = Utils.findRequiredViewAsType(source, R.id.forecast_turntable_iv, "field 'mTurntable'", ImageView.class);
    // findRequiredView throws if the id is missing; castView then checks the type separately, so
    // one view serves as both a field and a click source.
    view = Utils.findRequiredView(source, R.id.forecast_start_btn_1, "field 'mStartBtn1' and method 'OnClick'");
    target.mStartBtn1 = Utils.castView(view, R.id.forecast_start_btn_1, "field 'mStartBtn1'", ImageView.class);
    startBtn1Click = view;
    // DebouncingOnClickListener filters rapid repeat taps. OnClick also applies FastClickUtil and
    // the isStart guard, so both buttons lead to at most one spin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forecast_start_btn_2, "field 'mStartBtn2' and method 'OnClick'");
    target.mStartBtn2 = Utils.castView(view, R.id.forecast_start_btn_2, "field 'mStartBtn2'", TextView.class);
    startBtn2Click = view;
    // The second start button, the countdown label, calls the same OnClick, so tapping either one
    // stops the countdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick();
      }
    });
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.forecast_guide_iv, "field 'mGuideIv'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.pkg_scroll_layout, "field 'mScrollLayout'", VerticalScrollLayout.class);
  }

  @Override
  public void unbind() {
    ForecastTurntableDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTurntable = null;
    target.mStartBtn1 = null;
    target.mStartBtn2 = null;
    target.mGuideIv = null;
    target.mScrollLayout = null;

    // Listeners are detached before the references are dropped, so a tap after unbind no longer
    // calls into the dialog.
    startBtn1Click.setOnClickListener(null);
    startBtn1Click = null;
    startBtn2Click.setOnClickListener(null);
    startBtn2Click = null;
  }
}
