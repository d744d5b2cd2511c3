package com.priderix.smartrecorder.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import unnamed.ViewFinder;

/**
 * Assigns MediaTypeDialog's view fields from an inflated layout. Each field is written directly,
 * so those fields must not be private in MediaTypeDialog.
 */
public class MediaTypeDialog_ViewBinding implements Unbinder {
  private MediaTypeDialog target;

  @UiThread
  public MediaTypeDialog_ViewBinding(MediaTypeDialog target, View source) {
    this.target = target;

    // Same id as imgClose in SelectSampleRateDialog's binding. The quoted string names the field
    // being bound.
    target.imgClose = ViewFinder.findViewAsType(source, R.id.cs, "field 'imgClose'", ImageView.class);
    target.imgSelectedMp3 = ViewFinder.findViewAsType(source, R.id.df, "field 'imgSelectedMp3'", ImageView.class);
    target.rlContentSelectMp3 = ViewFinder.findViewAsType(source, R.id.g4, "field 'rlContentSelectMp3'", RelativeLayout.class);
    target.imageLineM4a = ViewFinder.findViewAsType(source, R.id.image_line_m4a, "field 'imageLineM4a'", ImageView.class);
    target.imgSelectedM4a = ViewFinder.findViewAsType(source, R.id.de, "field 'imgSelectedM4a'", ImageView.class);
    target.rlContentSelectM4a = ViewFinder.findViewAsType(source, R.id.g3, "field 'rlContentSelectM4a'", RelativeLayout.class);
    target.imgSelectedWav = ViewFinder.findViewAsType(source, R.id.dg, "field 'imgSelectedWav'", ImageView.class);
    target.rlContentSelectWav = ViewFinder.findViewAsType(source, R.id.g5, "field 'rlContentSelectWav'", RelativeLayout.class);
    target.rlParentRecordType = ViewFinder.findViewAsType(source, R.id.gb, "field 'rlParentRecordType'", RelativeLayout.class);
  }
}
