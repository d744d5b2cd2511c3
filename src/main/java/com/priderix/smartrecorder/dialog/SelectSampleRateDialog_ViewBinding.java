/*
 * Binds the fourteen views in a SelectSampleRateDialog's layout to its fields and releases them on
 * unbind, following ButterKnife's Unbinder contract. Each of the three rates has a text view, a
 * check image, a text container and a row container. The dialog's row click handlers use the row
 * containers. There are also a close image and an outer container. Each lookup by resource id
 * fails with an error naming the field if the view is absent or has another type. unbind clears
 * the stored target before nulling all fourteen fields, so a repeated call throws.
 */
package com.priderix.smartrecorder.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import butterknife.internal.Utils;

public class SelectSampleRateDialog_ViewBinding implements Unbinder {
  private SelectSampleRateDialog target;

  /**
   * The constructor reads views, so it is marked to run on the main thread.
   */
  @UiThread
  public SelectSampleRateDialog_ViewBinding(SelectSampleRateDialog target, View source) {
    this.target = target;

    // These ids are the same ones given in the dialog's @BindView annotations, one lookup per
    // annotated field.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.cs, "field 'imgClose'", ImageView.class);
    target.txt11Khz = Utils.findRequiredViewAsType(source, R.id.ih, "field 'txt11Khz'", TextView.class);
    target.imgSelect11Khz = Utils.findRequiredViewAsType(source, R.id.db, "field 'imgSelect11Khz'", ImageView.class);
    target.rlText11khz = Utils.findRequiredViewAsType(source, R.id.gf, "field 'rlText11khz'", RelativeLayout.class);
    target.rlContent11Khz = Utils.findRequiredViewAsType(source, R.id.fv, "field 'rlContent11Khz'", RelativeLayout.class);
    target.txt22Khz = Utils.findRequiredViewAsType(source, R.id.ii, "field 'txt22Khz'", TextView.class);
    target.imgSelect22Khz = Utils.findRequiredViewAsType(source, R.id.dc, "field 'imgSelect22Khz'", ImageView.class);
    target.rlText22khz = Utils.findRequiredViewAsType(source, R.id.gg, "field 'rlText22khz'", RelativeLayout.class);
    target.rlContent22Khz = Utils.findRequiredViewAsType(source, R.id.fw, "field 'rlContent22Khz'", RelativeLayout.class);
    target.txt44Khz = Utils.findRequiredViewAsType(source, R.id.ij, "field 'txt44Khz'", TextView.class);
    target.imgSelect44Khz = Utils.findRequiredViewAsType(source, R.id.dd, "field 'imgSelect44Khz'", ImageView.class);
    target.rlText44khz = Utils.findRequiredViewAsType(source, R.id.gh, "field 'rlText44khz'", RelativeLayout.class);
    target.rlContent44Khz = Utils.findRequiredViewAsType(source, R.id.fx, "field 'rlContent44Khz'", RelativeLayout.class);
    target.rlParentSampleRate = Utils.findRequiredViewAsType(source, R.id.gc, "field 'rlParentSampleRate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectSampleRateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.txt11Khz = null;
    target.imgSelect11Khz = null;
    target.rlText11khz = null;
    target.rlContent11Khz = null;
    target.txt22Khz = null;
    target.imgSelect22Khz = null;
    target.rlText22khz = null;
    target.rlContent22Khz = null;
    target.txt44Khz = null;
    target.imgSelect44Khz = null;
    target.rlText44khz = null;
    target.rlContent44Khz = null;
    target.rlParentSampleRate = null;
  }
}
