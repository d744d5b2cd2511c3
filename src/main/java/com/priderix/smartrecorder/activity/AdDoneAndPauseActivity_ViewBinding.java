/*
 * ButterKnife-style binder that fills AdDoneAndPauseActivity's annotated view fields from the
 * inflated layout and wires the close icon's click to onClicked. Each lookup uses a required-view
 * helper, which reports the quoted field description if the id is missing or the view has the
 * wrong type.
 */
package com.priderix.smartrecorder.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdDoneAndPauseActivity_ViewBinding implements Unbinder {
    private AdDoneAndPauseActivity target;

    /**
     * Holds the view that carries the click listener; unbind leaves both it and every target field
     * in place.
     */
    private View closeAdView;

    @UiThread
    public AdDoneAndPauseActivity_ViewBinding(AdDoneAndPauseActivity target, View source) {
        this.target = target;

        View view;
        target.imgBackgroundAd = Utils.findRequiredViewAsType(source, R.id.cn, "field 'imgBackgroundAd'", ImageView.class);
        // A single lookup serves both the imgCloseAd field and the click wiring, and the cast
        // below checks its type.
        view = Utils.findRequiredView(source, R.id.ct, "field 'imgCloseAd' and method 'onClicked'");
        target.imgCloseAd = Utils.castView(view, R.id.ct, "field 'imgCloseAd'", ImageView.class);
        closeAdView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches onClicked
        // once.
        closeAdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.fg, "field 'rlClose'", RelativeLayout.class);
        target.rlAdTop = Utils.findRequiredViewAsType(source, R.id.f8, "field 'rlAdTop'", RelativeLayout.class);
        target.imgWave = Utils.findRequiredViewAsType(source, R.id.dn, "field 'imgWave'", ImageView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ae, "field 'adContainer'", RelativeLayout.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.dt, "field 'layoutContainer'", RelativeLayout.class);
        target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.ip, "field 'txtCountDown'", TextView.class);
        target.viewStatusBar = Utils.findRequiredView(source, R.id.js, "field 'viewStatusBar'");
    }

    @Override
    public void unbind() {


    }
}
