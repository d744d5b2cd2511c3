package com.priderix.smartrecorder.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AdStartActivity_ViewBinding implements Unbinder {
    private AdStartActivity target;

    private View closeView;

    @UiThread
    public AdStartActivity_ViewBinding(AdStartActivity target, View source) {
        this.target = target;

        View view;
        target.imgBackground = ViewFinder.findRequiredViewAsType(source, R.id.cn, "field 'imgBackground'", ImageView.class);

       view = ViewFinder.findRequiredView(source, R.id.cs, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = ViewFinder.castView(view, R.id.cs, "field 'imgClose'", ImageView.class);
        closeView = view;
        closeView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.txtCountDown = ViewFinder.findRequiredViewAsType(source, R.id.ip, "field 'txtCountDown'", TextView.class);
        target.rlAd = ViewFinder.findRequiredViewAsType(source, R.id.f7, "", RelativeLayout.class);
    }

    @Override
    public void unbind() {

    }
}
