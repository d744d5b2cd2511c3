/*
 * Binds the five views in a RecordErrorDialog's layout to its fields and clears them again on
 * unbind, in ButterKnife's Unbinder pattern. Each lookup by resource id fails with an error naming
 * the field if the view is absent or has another type. unbind can succeed only once: a second call
 * throws because the stored target is already null.
 */
package com.priderix.smartrecorder.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import butterknife.internal.Utils;

public class RecordErrorDialog_ViewBinding implements Unbinder {
  private RecordErrorDialog target;

  @UiThread
  public RecordErrorDialog_ViewBinding(RecordErrorDialog target, View source) {
    this.target = target;

    target.imgError = Utils.findRequiredViewAsType(source, R.id.cx, "field 'imgError'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.jj, "field 'txtTitle'", TextView.class);
    target.txtBody = Utils.findRequiredViewAsType(source, R.id.in, "field 'txtBody'", TextView.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.av, "field 'btnNo'", Button.class);
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.ax, "field 'btnTryAgain'", Button.class);
  }

  @Override
  public void unbind() {
    RecordErrorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgError = null;
    target.txtTitle = null;
    target.txtBody = null;
    target.btnNo = null;
    target.btnTryAgain = null;
  }
}
