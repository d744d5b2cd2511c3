package com.priderix.smartrecorder.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import unnamed.ViewFinder;

/**
 * Fills SelectSampleRateDialog's bound fields by id from the root view. Each rate has a text, a
 * tick image, a text container and a tappable row container.
 */
public class SelectSampleRateDialog_ViewBinding implements Unbinder {
  private SelectSampleRateDialog target;

  @UiThread
  public SelectSampleRateDialog_ViewBinding(SelectSampleRateDialog target, View source) {
    this.target = target;

    // Same id as imgClose in MediaTypeDialog's binding, so both layouts share this close-button
    // id.
    target.imgClose = ViewFinder.findViewAsType(source, R.id.cs, "field 'imgClose'", ImageView.class);
    target.txt11Khz = ViewFinder.findViewAsType(source, R.id.ih, "field 'txt11Khz'", TextView.class);
    target.imgSelect11Khz = ViewFinder.findViewAsType(source, R.id.db, "field 'imgSelect11Khz'", ImageView.class);
    target.rlText11khz = ViewFinder.findViewAsType(source, R.id.gf, "field 'rlText11khz'", RelativeLayout.class);
    target.rlContent11Khz = ViewFinder.findViewAsType(source, R.id.fv, "field 'rlContent11Khz'", RelativeLayout.class);
    target.txt22Khz = ViewFinder.findViewAsType(source, R.id.ii, "field 'txt22Khz'", TextView.class);
    target.imgSelect22Khz = ViewFinder.findViewAsType(source, R.id.dc, "field 'imgSelect22Khz'", ImageView.class);
    target.rlText22khz = ViewFinder.findViewAsType(source, R.id.gg, "field 'rlText22khz'", RelativeLayout.class);
    target.rlContent22Khz = ViewFinder.findViewAsType(source, R.id.fw, "field 'rlContent22Khz'", RelativeLayout.class);
    target.txt44Khz = ViewFinder.findViewAsType(source, R.id.ij, "field 'txt44Khz'", TextView.class);
    target.imgSelect44Khz = ViewFinder.findViewAsType(source, R.id.dd, "field 'imgSelect44Khz'", ImageView.class);
    target.rlText44khz = ViewFinder.findViewAsType(source, R.id.gh, "field 'rlText44khz'", RelativeLayout.class);
    // Only the rlContent rows get click handlers. The tick images are shown or hidden by the
    // dialog itself.
    target.rlContent44Khz = ViewFinder.findViewAsType(source, R.id.fx, "field 'rlContent44Khz'", RelativeLayout.class);
    target.rlParentSampleRate = ViewFinder.findViewAsType(source, R.id.gc, "field 'rlParentSampleRate'", RelativeLayout.class);
  }
}
