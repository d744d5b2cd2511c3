/*
 * Fills SplashActivity's view fields from the inflated layout and sends taps on the start button
 * and the policy text to its onViewClicked; unbind clears the fields and removes both listeners.
 * The constructor must run on the UI thread after setContentView, and each lookup throws if its
 * view is missing or of another type.
 */
package com.priderix.smartrecorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.priderix.smartrecorder.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;
    /**
     * Held separately so that unbind can detach the listeners after the activity's fields have
     * been nulled.
     */
    private View startClickView;
    private View policyClickView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.aw, "field 'btnStart' and method 'onViewClicked'");
        target.btnStart = Utils.castView(view, R.id.aw, "field 'btnStart'", Button.class);
        startClickView = view;
        // SplashActivity.onCreate may later replace this listener on the same view with its own,
        // and then this one no longer runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.j6, "field 'txtPolicy' and method 'onViewClicked'");
        target.txtPolicy = Utils.castView(view, R.id.j6, "field 'txtPolicy'", TextView.class);
        policyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.f_, "field 'rlBottom'", RelativeLayout.class);
        target.imgSplash = Utils.findRequiredViewAsType(source, R.id.dj, "field 'imgSplash'", LottieAnimationView.class);
        target.txtAppName = Utils.findRequiredViewAsType(source, R.id.il, "field 'txtAppName'", TextView.class);
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.jl, "field 'txtVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnStart = null;
        target.txtPolicy = null;
        target.rlBottom = null;
        target.imgSplash = null;
        target.txtAppName = null;
        target.txtVersion = null;

        // Setting a null listener also removes any listener the activity placed on the same view
        // after binding.
        startClickView.setOnClickListener(null);
        startClickView = null;
        policyClickView.setOnClickListener(null);
        policyClickView = null;
    }
}
