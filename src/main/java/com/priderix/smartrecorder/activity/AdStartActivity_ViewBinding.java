/*
 * Binder for AdStartActivity that looks up its four required views and routes the close icon's
 * clicks to onViewClicked, which takes no view argument. unbind is empty, so the fields and the
 * listener stay set after it is called.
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

public class AdStartActivity_ViewBinding implements Unbinder {
    private AdStartActivity target;

    private View closeView;

    @UiThread
    public AdStartActivity_ViewBinding(AdStartActivity target, View source) {
        this.target = target;

        View view;
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.cn, "field 'imgBackground'", ImageView.class);

       view = Utils.findRequiredView(source, R.id.cs, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.cs, "field 'imgClose'", ImageView.class);
        closeView = view;
        // Debounced so a quick double tap reaches onViewClicked once; the activity itself checks
        // whether the countdown has ended.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.ip, "field 'txtCountDown'", TextView.class);
        target.rlAd = Utils.findRequiredViewAsType(source, R.id.f7, "field 'rlAd'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

    }
}
