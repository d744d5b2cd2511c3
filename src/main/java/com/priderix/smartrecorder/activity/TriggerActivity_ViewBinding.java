/*
 * Finds the views that TriggerActivity needs under a root view, stores them in the activity's
 * fields, and later clears them. The constructor resolves each view by id through ButterKnife's
 * Utils, which throws if a required id is absent, and routes clicks on the close image to
 * target.onClicked. unbind() undoes this: it nulls the fields and detaches the click listener, and
 * it can run only once per binding.
 */
package com.priderix.smartrecorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.priderix.smartrecorder.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TriggerActivity_ViewBinding implements Unbinder {
  private TriggerActivity target;

  /**
   * Keeps the close image apart from the activity's field so unbind() can still reach it to remove
   * its listener after that field is nulled.
   */
  private View imgCloseAdView;

  @UiThread
  public TriggerActivity_ViewBinding(TriggerActivity target, View source) {
    this.target = target;

    View view;
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ae, "field 'adContainer'", RelativeLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.dt, "field 'layoutContainer'", RelativeLayout.class);
    target.imgBackgroundAd = Utils.findRequiredViewAsType(source, R.id.cn, "field 'imgBackgroundAd'", ImageView.class);
    // One lookup serves both the field and the click binding, so the view is fetched as a plain
    // View and cast afterwards.
    view = Utils.findRequiredView(source, R.id.ct, "field 'imgCloseAd' and method 'onClicked'");
    target.imgCloseAd = Utils.castView(view, R.id.ct, "field 'imgCloseAd'", ImageView.class);
    imgCloseAdView = view;
    // Clicks go through DebouncingOnClickListener before reaching target.onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicked(clicked);
      }
    });
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.fg, "field 'rlClose'", RelativeLayout.class);
    target.rlAdTop = Utils.findRequiredViewAsType(source, R.id.f8, "field 'rlAdTop'", RelativeLayout.class);
    target.imgWave = Utils.findRequiredViewAsType(source, R.id.dn, "field 'imgWave'", ImageView.class);
    target.imgTrigger = Utils.findRequiredViewAsType(source, R.id.dm, "field 'imgTrigger'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TriggerActivity target = this.target;
    // The null check lets bindings be cleared only once: a second unbind() call finds target
    // already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.layoutContainer = null;
    target.imgBackgroundAd = null;
    target.imgCloseAd = null;
    target.rlClose = null;
    target.rlAdTop = null;
    target.imgWave = null;
    target.imgTrigger = null;

    // Removing the listener drops the anonymous listener's reference to the activity it captured.
    imgCloseAdView.setOnClickListener(null);
    imgCloseAdView = null;
  }
}
