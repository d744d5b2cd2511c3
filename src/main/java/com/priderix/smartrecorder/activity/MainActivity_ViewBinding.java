/*
 * Binder that fills MainActivity's view fields from the main layout and connects its click
 * handlers. Eight controls get debounced listeners. Settings, record, pause, cancel, done and
 * resume all call onViewClicked with the clicked view, which the activity can tell apart by id.
 * The trigger animation and the permission button call their own no-argument handlers. Every
 * lookup is required, so a missing id or a wrong view type throws with the quoted field name.
 */
package com.priderix.smartrecorder.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.priderix.smartrecorder.R;
import com.priderix.smartrecorder.views.PitchView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Holds one field for each view that receives a listener, in the order they are bound below;
     * unbind leaves all of them set.
     */
    private View settingView;
    private View triggerView;
    private View recordView;
    private View pauseView;
    private View cancelView;
    private View doneView;
    private View resumeView;
    private View allowOrGotoSettingsView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        View view;
        target.rcFileList = Utils.findRequiredViewAsType(source, R.id.f0, "field 'rcFileList'", RecyclerView.class);
        target.txtTimeRecord = Utils.findRequiredViewAsType(source, R.id.ji, "field 'txtTimeRecord'", TextView.class);
        target.pitchView = Utils.findRequiredViewAsType(source, R.id.ev, "field 'pitchView'", PitchView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.f_, "field 'rlBottom'", RelativeLayout.class);
        // The settings icon shares onViewClicked with the recording controls; the handler gets the
        // view itself and must tell it apart by R.id.dh.
        view = Utils.findRequiredView(source, R.id.dh, "field 'imgSetting' and method 'onViewClicked'");
        target.imgSetting = Utils.castView(view, R.id.dh, "field 'imgSetting'", ImageView.class);
        settingView = view;
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The trigger is cast to LottieAnimationView rather than ImageView, and its handler takes
        // no view, so it never passes through onViewClicked.
        view = Utils.findRequiredView(source, R.id.dm, "field 'imgTrigger' and method 'onViewClickedTrigger'");
        target.imgTrigger = Utils.castView(view, R.id.dm, "field 'imgTrigger'", LottieAnimationView.class);
        triggerView = view;
        triggerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickedTrigger();
            }
        });
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.gi, "field 'rlTop'", RelativeLayout.class);
        target.rlBlur = Utils.findRequiredViewAsType(source, R.id.f9, "field 'rlBlur'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type at R.id.jt is accepted.
        target.viewCenter = Utils.findRequiredView(source, R.id.jt, "field 'viewCenter'");
        view = Utils.findRequiredView(source, R.id.d7, "field 'imgRecord' and method 'onViewClicked'");
        target.imgRecord = Utils.castView(view, R.id.d7, "field 'imgRecord'", ImageView.class);
        recordView = view;
        recordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.d3, "field 'imgPause' and method 'onViewClicked'");
        target.imgPause = Utils.castView(view, R.id.d3, "field 'imgPause'", ImageView.class);
        pauseView = view;
        pauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // imgCancel gets no listener; the cancel click is wired on rlCancel instead.
        target.imgCancel = Utils.findRequiredViewAsType(source, R.id.cr, "field 'imgCancel'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fa, "field 'rlCancel' and method 'onViewClicked'");
        target.rlCancel = Utils.castView(view, R.id.fa, "field 'rlCancel'", RelativeLayout.class);
        cancelView = view;
        // onViewClicked receives the RelativeLayout here, so the activity must match R.id.fa, not
        // the image's id R.id.cr.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv, "field 'imgDone' and method 'onViewClicked'");
        target.imgDone = Utils.castView(view, R.id.cv, "field 'imgDone'", ImageView.class);
        doneView = view;
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlDone and rlControlRecord get no listeners; the done click is wired on imgDone above.
        target.rlDone = Utils.findRequiredViewAsType(source, R.id.ga, "field 'rlDone'", RelativeLayout.class);
        target.rlControlRecord = Utils.findRequiredViewAsType(source, R.id.g_, "field 'rlControlRecord'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.d_, "field 'imgResume' and method 'onViewClicked'");
        target.imgResume = Utils.castView(view, R.id.d_, "field 'imgResume'", ImageView.class);
        resumeView = view;
        resumeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Of the permission views bound below (image, container, title, caution text, button and
        // rlPermission), only txtAllowOrGotoSetting receives a click.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.ht, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.txtNoFile = Utils.findRequiredViewAsType(source, R.id.j3, "field 'txtNoFile'", TextView.class);
        target.imgRecordPermission = Utils.findRequiredViewAsType(source, R.id.d9, "field 'imgRecordPermission'", ImageView.class);
        target.rlContainImagePermission = Utils.findRequiredViewAsType(source, R.id.fp, "field 'rlContainImagePermission'", RelativeLayout.class);
        target.txtTitlePermission = Utils.findRequiredViewAsType(source, R.id.jk, "field 'txtTitlePermission'", TextView.class);
        target.textCaution = Utils.findRequiredViewAsType(source, R.id.i2, "field 'textCaution'", TextView.class);
        // Routes to onViewClickedAlloworGotoSettings with no argument, so whatever that handler
        // decides depends only on the activity's own state.
        view = Utils.findRequiredView(source, R.id.ik, "field 'txtAllowOrGotoSetting' and method 'onViewClickedAlloworGotoSettings'");
        target.txtAllowOrGotoSetting = Utils.castView(view, R.id.ik, "field 'txtAllowOrGotoSetting'", TextView.class);
        allowOrGotoSettingsView = view;
        allowOrGotoSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickedAlloworGotoSettings();
            }
        });
        target.rlPermission = Utils.findRequiredViewAsType(source, R.id.ge, "field 'rlPermission'", RelativeLayout.class);
        target.viewStatePause = Utils.findRequiredViewAsType(source, R.id.jv, "field 'viewStatePause'", RelativeLayout.class);
        // Like viewCenter, bound as an untyped View.
        target.viewStatusBar = Utils.findRequiredView(source, R.id.js, "field 'viewStatusBar'");
    }

    /**
     * Empty, so calling unbind neither clears the target fields nor removes the listeners set
     * above.
     */
    @Override
    public void unbind() {

    }
}
