/*
 * Copies seven views from the inflated layout into RateUsActivity's fields, and clears those
 * fields again in unbind. The constructor must run on the UI thread after the layout exists,
 * because each lookup throws if its view is missing or is not of the requested type. unbind may
 * run only once.
 */
package com.priderix.smartrecorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.willy.ratingbar.ScaleRatingBar;
import com.priderix.smartrecorder.R;

import butterknife.internal.Utils;

public class RateUsActivity_ViewBinding implements Unbinder {
    private RateUsActivity target;

    @UiThread
    public RateUsActivity_ViewBinding(RateUsActivity target, View source) {
        // Kept so unbind can reach the same activity; unbind sets it back to null, and that null
        // is what marks the bindings as cleared.
        this.target = target;

        target.txtRatingApp = Utils.findRequiredViewAsType(source, R.id.j7, "field 'txtRatingApp'", TextView.class);
        target.txtTextRating = Utils.findRequiredViewAsType(source, R.id.jg, "field 'txtTextRating'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ez, "field 'ratingBar'", ScaleRatingBar.class);
        target.txtOk = Utils.findRequiredViewAsType(source, R.id.j5, "field 'txtOk'", TextView.class);
        target.txtNextTime = Utils.findRequiredViewAsType(source, R.id.j2, "field 'txtNextTime'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.f_, "field 'rlBottom'", RelativeLayout.class);
        target.imgRateBg = Utils.findRequiredViewAsType(source, R.id.d6, "field 'imgRateBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RateUsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtRatingApp = null;
        target.txtTextRating = null;
        target.ratingBar = null;
        target.txtOk = null;
        target.txtNextTime = null;
        target.rlBottom = null;
        target.imgRateBg = null;
    }
}
