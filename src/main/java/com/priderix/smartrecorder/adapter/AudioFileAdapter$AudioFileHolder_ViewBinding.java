/*
 * Copies the views of one audio-list row into the fields of an AudioFileAdapter.AudioFileHolder
 * and clears them again. ButterKnife.bind(this, itemView) in the holder's constructor finds this
 * class from the holder's binary class name, which is why the name carries a dollar sign. The
 * constructor runs once per holder. unbind() nulls every field it set, and it may be called only
 * once.
 */
package com.priderix.smartrecorder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;
import com.priderix.smartrecorder.views.seekbar.CustomSeekBar;

import butterknife.internal.Utils;

public class AudioFileAdapter$AudioFileHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is set to null by unbind(), which marks the binding as
   * cleared.
   */
  private AudioFileAdapter.AudioFileHolder target;

  @UiThread
  public AudioFileAdapter$AudioFileHolder_ViewBinding(AudioFileAdapter.AudioFileHolder target,
      View source) {
    this.target = target;

    // Each lookup searches below the row's root view and throws if the id is missing or the view
    // is not of the requested type, so a layout change surfaces as an exception when the row is
    // created.
    target.txtFileName = Utils.findRequiredViewAsType(source, R.id.iu, "field 'txtFileName'", TextView.class);
    target.txtTimeDuration = Utils.findRequiredViewAsType(source, R.id.jh, "field 'txtTimeDuration'", TextView.class);
    target.rlContainFileNameAndDuration = Utils.findRequiredViewAsType(source, R.id.fm, "field 'rlContainFileNameAndDuration'", RelativeLayout.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.j_, "field 'txtStartTime'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.it, "field 'txtEndTime'", TextView.class);
    target.rlContainSekkbar = Utils.findRequiredViewAsType(source, R.id.fs, "field 'rlContainSekkbar'", RelativeLayout.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.cu, "field 'imgDelete'", ImageView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.d0, "field 'imgInfo'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.d4, "field 'imgPlay'", ImageView.class);
    target.imgPause = Utils.findRequiredViewAsType(source, R.id.d3, "field 'imgPause'", ImageView.class);
    target.rlContainPlayOrPause = Utils.findRequiredViewAsType(source, R.id.fr, "field 'rlContainPlayOrPause'", RelativeLayout.class);
    target.imgPrev = Utils.findRequiredViewAsType(source, R.id.d5, "field 'imgPrev'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.d2, "field 'imgNext'", ImageView.class);
    target.rlContainControlMusic = Utils.findRequiredViewAsType(source, R.id.fi, "field 'rlContainControlMusic'", RelativeLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.gj, "field 'rootView'", RelativeLayout.class);
    target.simpleWaveView = Utils.findRequiredViewAsType(source, R.id.h_, "field 'simpleWaveView'", ImageView.class);
    // This field is a plain View, so the lookup needs no cast and any view type with this id is
    // accepted.
    target.bottomView = Utils.findRequiredView(source, R.id.aq, "field 'bottomView'");
    target.customSeekBar = Utils.findRequiredViewAsType(source, R.id.bg, "field 'customSeekBar'", CustomSeekBar.class);
    // The field is typed as ViewGroup, so any container layout with this id satisfies the cast.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.f7, "field 'adContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioFileAdapter.AudioFileHolder target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This binding sets no listeners, so clearing only has to null the holder's fields.
    target.txtFileName = null;
    target.txtTimeDuration = null;
    target.rlContainFileNameAndDuration = null;
    target.txtStartTime = null;
    target.txtEndTime = null;
    target.rlContainSekkbar = null;
    target.imgDelete = null;
    target.imgInfo = null;
    target.imgPlay = null;
    target.imgPause = null;
    target.rlContainPlayOrPause = null;
    target.imgPrev = null;
    target.imgNext = null;
    target.rlContainControlMusic = null;
    target.rootView = null;
    target.simpleWaveView = null;
    target.bottomView = null;
    target.customSeekBar = null;
    target.adContainer = null;
  }
}
