/*
 * Connects the views in a MediaTypeDialog's layout to its fields, and later releases them,
 * following ButterKnife's Unbinder contract. The constructor finds each view in the source view by
 * resource id and casts it to the expected widget type. If a view is missing, the lookup fails
 * with an error that names the field. unbind may run only once. It clears the stored target and
 * then nulls all nine fields that the constructor filled, so the dialog stops holding its views.
 */
package com.priderix.smartrecorder.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import butterknife.internal.Utils;

public class MediaTypeDialog_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind. Its being null is how a repeated unbind is detected.
   */
  private MediaTypeDialog target;

  @UiThread
  public MediaTypeDialog_ViewBinding(MediaTypeDialog target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.cs, "field 'imgClose'", ImageView.class);
    target.imgSelectedMp3 = Utils.findRequiredViewAsType(source, R.id.df, "field 'imgSelectedMp3'", ImageView.class);
    target.rlContentSelectMp3 = Utils.findRequiredViewAsType(source, R.id.g4, "field 'rlContentSelectMp3'", RelativeLayout.class);
    target.imageLineM4a = Utils.findRequiredViewAsType(source, R.id.image_line_m4a, "field 'imageLineM4a'", ImageView.class);
    target.imgSelectedM4a = Utils.findRequiredViewAsType(source, R.id.de, "field 'imgSelectedM4a'", ImageView.class);
    target.rlContentSelectM4a = Utils.findRequiredViewAsType(source, R.id.g3, "field 'rlContentSelectM4a'", RelativeLayout.class);
    target.imgSelectedWav = Utils.findRequiredViewAsType(source, R.id.dg, "field 'imgSelectedWav'", ImageView.class);
    target.rlContentSelectWav = Utils.findRequiredViewAsType(source, R.id.g5, "field 'rlContentSelectWav'", RelativeLayout.class);
    target.rlParentRecordType = Utils.findRequiredViewAsType(source, R.id.gb, "field 'rlParentRecordType'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MediaTypeDialog target = this.target;
    // A second call to unbind finds target already null and throws, so unbinding cannot be
    // repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.imgSelectedMp3 = null;
    target.rlContentSelectMp3 = null;
    target.imageLineM4a = null;
    target.imgSelectedM4a = null;
    target.rlContentSelectM4a = null;
    target.imgSelectedWav = null;
    target.rlContentSelectWav = null;
    target.rlParentRecordType = null;
  }
}
