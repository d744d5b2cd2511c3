/*
 * Connects AboutDialog's five view fields to views found inside a given root, and clears them
 * again. The constructor fills every field by id, and unbind nulls them; once unbound, the same
 * binder cannot be unbound a second time.
 */
package com.priderix.smartrecorder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import butterknife.internal.Utils;

public class AboutDialog_ViewBinding implements Unbinder {
    private AboutDialog target;

    @UiThread
    public AboutDialog_ViewBinding(AboutDialog target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another class, so a layout change shows up at bind time.
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.jl, "field 'txtVersion'", TextView.class);
        target.allRight = Utils.findRequiredViewAsType(source, R.id.ai, "field 'allRight'", TextView.class);
        target.txtCheckUpdate = Utils.findRequiredViewAsType(source, R.id.io, "field 'txtCheckUpdate'", TextView.class);
        target.imgBgAbout = Utils.findRequiredViewAsType(source, R.id.cp, "field 'imgBgAbout'", ImageView.class);
        target.imgSplash = Utils.findRequiredViewAsType(source, R.id.dj, "field 'imgSplash'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtVersion = null;
        target.allRight = null;
        target.txtCheckUpdate = null;
        target.imgBgAbout = null;
        target.imgSplash = null;
    }
}
