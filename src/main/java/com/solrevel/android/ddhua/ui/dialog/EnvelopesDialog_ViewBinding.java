/*
 * Binds the envelopes dialog's views into its fields through ButterKnife and later clears them.
 * The layout holds a back control plus ten numbered slots. Each slot is a RelativeLayout
 * container, an ImageView, a time TextView and a ProgressBar, and the four fields of each slot are
 * looked up together in slot order. Binding needs the dialog's layout in place, because every
 * lookup is required. unbind is then called once, when the views are done with, to drop the
 * dialog's references to them.
 */
package com.solrevel.android.ddhua.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrevel.android.ddhua.R;

public class EnvelopesDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog, kept so unbind can null its fields. unbind sets it to null, and that null is
   * how a second unbind call is detected.
   */
  private EnvelopesDialog target;

  /**
   * Uses the window's decor view as the search root, so any view in the dialog's content can be
   * found. The dialog's content must already be set, or the required lookups below fail.
   */
  public EnvelopesDialog_ViewBinding(EnvelopesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id and casts the view to the given class. With
   * ButterKnife's Utils, a missing view or one of another type raises IllegalStateException, and
   * the quoted field text names the field in that message. A failure partway through leaves the
   * earlier fields assigned.
   */
  public EnvelopesDialog_ViewBinding(EnvelopesDialog target, View source) {
    this.target = target;

    // The back control is bound as a LinearLayout, so back_btn in the layout must be that type or
    // a subclass of it.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", LinearLayout.class);
    // Ids map to fields in one pattern for N from 1 to 10: envelopes_rlN to mEnvelopesN,
    // envelopes_ivN to mEnvelopesIvN, envelopes_time_tvN to mEnvelopesTimeTvN and envelopes_pbN to
    // mEnvelopesPbN. Adding a slot needs all four ids in the layout and four matching lines both
    // here and in unbind.
    target.mEnvelopes1 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl1, "field 'mEnvelopes1'", RelativeLayout.class);
    target.mEnvelopesIv1 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv1, "field 'mEnvelopesIv1'", ImageView.class);
    target.mEnvelopesTimeTv1 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv1, "field 'mEnvelopesTimeTv1'", TextView.class);
    target.mEnvelopesPb1 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb1, "field 'mEnvelopesPb1'", ProgressBar.class);
    target.mEnvelopes2 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl2, "field 'mEnvelopes2'", RelativeLayout.class);
    target.mEnvelopesIv2 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv2, "field 'mEnvelopesIv2'", ImageView.class);
    target.mEnvelopesTimeTv2 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv2, "field 'mEnvelopesTimeTv2'", TextView.class);
    target.mEnvelopesPb2 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb2, "field 'mEnvelopesPb2'", ProgressBar.class);
    target.mEnvelopes3 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl3, "field 'mEnvelopes3'", RelativeLayout.class);
    target.mEnvelopesIv3 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv3, "field 'mEnvelopesIv3'", ImageView.class);
    target.mEnvelopesTimeTv3 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv3, "field 'mEnvelopesTimeTv3'", TextView.class);
    target.mEnvelopesPb3 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb3, "field 'mEnvelopesPb3'", ProgressBar.class);
    target.mEnvelopes4 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl4, "field 'mEnvelopes4'", RelativeLayout.class);
    target.mEnvelopesIv4 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv4, "field 'mEnvelopesIv4'", ImageView.class);
    target.mEnvelopesTimeTv4 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv4, "field 'mEnvelopesTimeTv4'", TextView.class);
    target.mEnvelopesPb4 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb4, "field 'mEnvelopesPb4'", ProgressBar.class);
    target.mEnvelopes5 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl5, "field 'mEnvelopes5'", RelativeLayout.class);
    target.mEnvelopesIv5 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv5, "field 'mEnvelopesIv5'", ImageView.class);
    target.mEnvelopesTimeTv5 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv5, "field 'mEnvelopesTimeTv5'", TextView.class);
    target.mEnvelopesPb5 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb5, "field 'mEnvelopesPb5'", ProgressBar.class);
    target.mEnvelopes6 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl6, "field 'mEnvelopes6'", RelativeLayout.class);
    target.mEnvelopesIv6 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv6, "field 'mEnvelopesIv6'", ImageView.class);
    target.mEnvelopesTimeTv6 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv6, "field 'mEnvelopesTimeTv6'", TextView.class);
    target.mEnvelopesPb6 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb6, "field 'mEnvelopesPb6'", ProgressBar.class);
    target.mEnvelopes7 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl7, "field 'mEnvelopes7'", RelativeLayout.class);
    target.mEnvelopesIv7 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv7, "field 'mEnvelopesIv7'", ImageView.class);
    target.mEnvelopesTimeTv7 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv7, "field 'mEnvelopesTimeTv7'", TextView.class);
    target.mEnvelopesPb7 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb7, "field 'mEnvelopesPb7'", ProgressBar.class);
    target.mEnvelopes8 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl8, "field 'mEnvelopes8'", RelativeLayout.class);
    target.mEnvelopesIv8 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv8, "field 'mEnvelopesIv8'", ImageView.class);
    target.mEnvelopesTimeTv8 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv8, "field 'mEnvelopesTimeTv8'", TextView.class);
    target.mEnvelopesPb8 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb8, "field 'mEnvelopesPb8'", ProgressBar.class);
    target.mEnvelopes9 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl9, "field 'mEnvelopes9'", RelativeLayout.class);
    target.mEnvelopesIv9 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv9, "field 'mEnvelopesIv9'", ImageView.class);
    target.mEnvelopesTimeTv9 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv9, "field 'mEnvelopesTimeTv9'", TextView.class);
    target.mEnvelopesPb9 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb9, "field 'mEnvelopesPb9'", ProgressBar.class);
    target.mEnvelopes10 = Utils.findRequiredViewAsType(source, R.id.envelopes_rl10, "field 'mEnvelopes10'", RelativeLayout.class);
    target.mEnvelopesIv10 = Utils.findRequiredViewAsType(source, R.id.envelopes_iv10, "field 'mEnvelopesIv10'", ImageView.class);
    target.mEnvelopesTimeTv10 = Utils.findRequiredViewAsType(source, R.id.envelopes_time_tv10, "field 'mEnvelopesTimeTv10'", TextView.class);
    target.mEnvelopesPb10 = Utils.findRequiredViewAsType(source, R.id.envelopes_pb10, "field 'mEnvelopesPb10'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // dialog.
    EnvelopesDialog target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the dialog's hold on its views. Any later use of these fields
    // by the dialog gets null.
    target.mBackBtn = null;
    target.mEnvelopes1 = null;
    target.mEnvelopesIv1 = null;
    target.mEnvelopesTimeTv1 = null;
    target.mEnvelopesPb1 = null;
    target.mEnvelopes2 = null;
    target.mEnvelopesIv2 = null;
    target.mEnvelopesTimeTv2 = null;
    target.mEnvelopesPb2 = null;
    target.mEnvelopes3 = null;
    target.mEnvelopesIv3 = null;
    target.mEnvelopesTimeTv3 = null;
    target.mEnvelopesPb3 = null;
    target.mEnvelopes4 = null;
    target.mEnvelopesIv4 = null;
    target.mEnvelopesTimeTv4 = null;
    target.mEnvelopesPb4 = null;
    target.mEnvelopes5 = null;
    target.mEnvelopesIv5 = null;
    target.mEnvelopesTimeTv5 = null;
    target.mEnvelopesPb5 = null;
    target.mEnvelopes6 = null;
    target.mEnvelopesIv6 = null;
    target.mEnvelopesTimeTv6 = null;
    target.mEnvelopesPb6 = null;
    target.mEnvelopes7 = null;
    target.mEnvelopesIv7 = null;
    target.mEnvelopesTimeTv7 = null;
    target.mEnvelopesPb7 = null;
    target.mEnvelopes8 = null;
    target.mEnvelopesIv8 = null;
    target.mEnvelopesTimeTv8 = null;
    target.mEnvelopesPb8 = null;
    target.mEnvelopes9 = null;
    target.mEnvelopesIv9 = null;
    target.mEnvelopesTimeTv9 = null;
    target.mEnvelopesPb9 = null;
    target.mEnvelopes10 = null;
    target.mEnvelopesIv10 = null;
    target.mEnvelopesTimeTv10 = null;
    target.mEnvelopesPb10 = null;
  }
}
