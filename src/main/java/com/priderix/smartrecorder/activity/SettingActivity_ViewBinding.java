/*
 * Finds each of SettingActivity's bound views in the inflated layout, stores it in the matching
 * field, and connects ten of them to click handlers; unbind undoes both steps. Seven of the click
 * views pass the tapped view to onViewClicked, which tells them apart by id. The recording
 * quality, file type and location rows call their own no-argument handlers instead. Every listener
 * is a ButterKnife DebouncingOnClickListener. The constructor must run on the UI thread once the
 * layout exists, and unbind may run only once.
 */
package com.priderix.smartrecorder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.priderix.smartrecorder.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings have already
     * been cleared.
     */
    private SettingActivity target;
    /**
     * Each click view is kept in a field of its own, so unbind can still remove its listener after
     * the activity's fields have been nulled.
     */
    private View backClickView;
    private View recordingQualityClickView;
    private View recordFileTypeClickView;
    private View locationClickView;
    private View policyClickView;
    private View shareClickView;
    private View feedbackClickView;
    private View rateUsClickView;
    private View aboutClickView;
    private View filterClickView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Reused for every view that is both a field and a click target: it is found once, cast to
        // the field's type, saved, and then given a listener.
        View view;
        // findRequiredView throws if the id is not in the layout. The message names both the field
        // and the method, so the failure shows which binding broke.
        view = Utils.findRequiredView(source, R.id.cm, "field 'imgBack' and method 'onViewClicked'");
        // castView throws if the view that was found is not an ImageView.
        target.imgBack = Utils.castView(view, R.id.cm, "field 'imgBack'", ImageView.class);
        backClickView = view;
        // Passes the tapped view on, because onViewClicked chooses its action from view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without a click handler are found and cast in a single call.
        target.imgAd = Utils.findRequiredViewAsType(source, R.id.cl, "field 'imgAd'", ImageView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.gi, "field 'rlTop'", RelativeLayout.class);
        target.imgSampleRate = Utils.findRequiredViewAsType(source, R.id.da, "field 'imgSampleRate'", ImageView.class);
        target.rlChangeQuality = Utils.findRequiredViewAsType(source, R.id.fe, "field 'rlChangeQuality'", LinearLayout.class);
        target.rlContentTextRecordQuality = Utils.findRequiredViewAsType(source, R.id.g9, "field 'rlContentTextRecordQuality'", RelativeLayout.class);
        target.txtSampleRate = Utils.findRequiredViewAsType(source, R.id.j9, "field 'txtSampleRate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.g2, "field 'rlContentRecordingQuality' and method 'onViewClickedRecordingQuality'");
        target.rlContentRecordingQuality = Utils.castView(view, R.id.g2, "field 'rlContentRecordingQuality'", RelativeLayout.class);
        recordingQualityClickView = view;
        // This row calls its own handler, which takes no view, rather than onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedRecordingQuality();
            }
        });
        target.imgRecordFileType = Utils.findRequiredViewAsType(source, R.id.d8, "field 'imgRecordFileType'", ImageView.class);
        target.rlChangeFormat = Utils.findRequiredViewAsType(source, R.id.fc, "field 'rlChangeFormat'", LinearLayout.class);
        target.rlContentTextRecordFileType = Utils.findRequiredViewAsType(source, R.id.g8, "field 'rlContentTextRecordFileType'", RelativeLayout.class);
        target.txtRecordFileType = Utils.findRequiredViewAsType(source, R.id.j8, "field 'txtRecordFileType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.g1, "field 'rlContentRecordFileType' and method 'onViewClickedRecordFileType'");
        target.rlContentRecordFileType = Utils.castView(view, R.id.g1, "field 'rlContentRecordFileType'", RelativeLayout.class);
        recordFileTypeClickView = view;
        // Same pattern for the file type row: a dedicated handler with no view argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedRecordFileType();
            }
        });
        target.imgLocationOfRecording = Utils.findRequiredViewAsType(source, R.id.d1, "field 'imgLocationOfRecording'", ImageView.class);
        target.rlChangeLocation = Utils.findRequiredViewAsType(source, R.id.fd, "field 'rlChangeLocation'", LinearLayout.class);
        target.rlContentTextLocationOfRecording = Utils.findRequiredViewAsType(source, R.id.g7, "field 'rlContentTextLocationOfRecording'", RelativeLayout.class);
        target.txtLocationOfRecording = Utils.findRequiredViewAsType(source, R.id.j0, "field 'txtLocationOfRecording'", TextView.class);
        view = Utils.findRequiredView(source, R.id.g0, "field 'rlContentLocationOfRecording' and method 'onViewClickedChooseLocation'");
        target.rlContentLocationOfRecording = Utils.castView(view, R.id.g0, "field 'rlContentLocationOfRecording'", RelativeLayout.class);
        locationClickView = view;
        // Same pattern again for the location row, whose handler opens the folder dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedChooseLocation();
            }
        });
        target.rlAd = Utils.findRequiredViewAsType(source, R.id.f7, "field 'rlAd'", RelativeLayout.class);
        // The policy, share, feedback, rate-us and about rows that follow all route to
        // onViewClicked, each through its own saved view.
        view = Utils.findRequiredView(source, R.id.e3, "field 'lnContainerPolicy' and method 'onViewClicked'");
        target.lnContainerPolicy = Utils.castView(view, R.id.e3, "field 'lnContainerPolicy'", LinearLayout.class);
        policyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.e5, "field 'lnContainerSharetoFriends' and method 'onViewClicked'");
        target.lnContainerSharetoFriends = Utils.castView(view, R.id.e5, "field 'lnContainerSharetoFriends'", LinearLayout.class);
        shareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.e2, "field 'lnContainerFeedback' and method 'onViewClicked'");
        target.lnContainerFeedback = Utils.castView(view, R.id.e2, "field 'lnContainerFeedback'", LinearLayout.class);
        feedbackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.e4, "field 'lnContainerRateUs' and method 'onViewClicked'");
        target.lnContainerRateUs = Utils.castView(view, R.id.e4, "field 'lnContainerRateUs'", LinearLayout.class);
        rateUsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.e1, "field 'lnContainerAbout' and method 'onViewClicked'");
        target.lnContainerAbout = Utils.castView(view, R.id.e1, "field 'lnContainerAbout'", LinearLayout.class);
        aboutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlParentSetting = Utils.findRequiredViewAsType(source, R.id.gd, "field 'rlParentSetting'", RelativeLayout.class);
        target.imgFilter = Utils.findRequiredViewAsType(source, R.id.cz, "field 'imgFilter'", ImageView.class);
        target.rlChangeFilter = Utils.findRequiredViewAsType(source, R.id.fb, "field 'rlChangeFilter'", LinearLayout.class);
        target.rlContentTextFilter = Utils.findRequiredViewAsType(source, R.id.g6, "field 'rlContentTextFilter'", RelativeLayout.class);
        // The filter row also goes through onViewClicked, so its id needs a case in that method's
        // switch, or a tap on it does nothing.
        view = Utils.findRequiredView(source, R.id.fz, "field 'rlContentFilter' and method 'onViewClicked'");
        target.rlContentFilter = Utils.castView(view, R.id.fz, "field 'rlContentFilter'", RelativeLayout.class);
        filterClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgBelowFilter = Utils.findRequiredViewAsType(source, R.id.co, "field 'imgBelowFilter'", ImageView.class);
        // The field is a plain View, so no cast is needed.
        target.viewStatusBar = Utils.findRequiredView(source, R.id.js, "field 'viewStatusBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Calling unbind twice throws rather than clearing everything a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views; nothing in this
        // class sets them again.
        target.imgBack = null;
        target.imgAd = null;
        target.rlTop = null;
        target.imgSampleRate = null;
        target.rlChangeQuality = null;
        target.rlContentTextRecordQuality = null;
        target.txtSampleRate = null;
        target.rlContentRecordingQuality = null;
        target.imgRecordFileType = null;
        target.rlChangeFormat = null;
        target.rlContentTextRecordFileType = null;
        target.txtRecordFileType = null;
        target.rlContentRecordFileType = null;
        target.imgLocationOfRecording = null;
        target.rlChangeLocation = null;
        target.rlContentTextLocationOfRecording = null;
        target.txtLocationOfRecording = null;
        target.rlContentLocationOfRecording = null;
        target.rlAd = null;
        target.lnContainerPolicy = null;
        target.lnContainerSharetoFriends = null;
        target.lnContainerFeedback = null;
        target.lnContainerRateUs = null;
        target.lnContainerAbout = null;
        target.rlParentSetting = null;
        target.imgFilter = null;
        target.rlChangeFilter = null;
        target.rlContentTextFilter = null;
        target.rlContentFilter = null;
        target.imgBelowFilter = null;
        target.viewStatusBar = null;

        // Removing each listener stops later taps from calling into an activity whose view fields
        // are now null.
        backClickView.setOnClickListener(null);
        backClickView = null;
        recordingQualityClickView.setOnClickListener(null);
        recordingQualityClickView = null;
        recordFileTypeClickView.setOnClickListener(null);
        recordFileTypeClickView = null;
        locationClickView.setOnClickListener(null);
        locationClickView = null;
        policyClickView.setOnClickListener(null);
        policyClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
        feedbackClickView.setOnClickListener(null);
        feedbackClickView = null;
        rateUsClickView.setOnClickListener(null);
        rateUsClickView = null;
        aboutClickView.setOnClickListener(null);
        aboutClickView = null;
        filterClickView.setOnClickListener(null);
        filterClickView = null;
    }
}
