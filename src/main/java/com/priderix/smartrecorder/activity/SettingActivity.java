/*
 * Runs the settings screen: it reads the stored sample rate, file type and recording folder from
 * Hawk into labels, and opens dialogs or other screens when their rows are tapped. ButterKnife
 * fills the view fields in onCreate and routes taps either to onViewClicked or to one of three row
 * handlers. The sample rate and file type dialogs report back through listeners that re-read Hawk.
 * The folder dialog reports through the LocationDialog.Callback methods, which save the folder and
 * post RequestLoadFile on PubRxBus. An ad is requested when the screen is created and, if it
 * loads, takes the place of imgBelowFilter.
 */
package com.priderix.smartrecorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.R;
import com.priderix.smartrecorder.dialog.AboutDialog;
import com.priderix.smartrecorder.dialog.FilterDialog;
import com.priderix.smartrecorder.dialog.MediaTypeDialog;
import com.priderix.smartrecorder.dialog.SelectSampleRateDialog;
import com.priderix.smartrecorder.events.RequestLoadFile;
import com.priderix.smartrecorder.model.PubRxBus;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AppUtils;
import unnamed.FileListListener;
import unnamed.LocationDialog;
import unnamed.LocationDialogConfig;
import unnamed.PrefFlags;
import unnamed.StatusBarTinter;
import unnamed.StoragePaths;

/**
 * Allows for user to set App preferences (Sample Rates, etc.)
 */


public class SettingActivity extends AppCompatActivity implements LocationDialog.Callback {

    @BindView(R.id.cm)
    ImageView imgBack;
    @BindView(R.id.gi)
    RelativeLayout rlTop;
    @BindView(R.id.da)
    ImageView imgSampleRate;
    @BindView(R.id.fe)
    LinearLayout rlChangeQuality;
    @BindView(R.id.g9)
    RelativeLayout rlContentTextRecordQuality;
    @BindView(R.id.j9)
    TextView txtSampleRate;
    @BindView(R.id.g2)
    RelativeLayout rlContentRecordingQuality;
    @BindView(R.id.d8)
    ImageView imgRecordFileType;
    @BindView(R.id.fc)
    LinearLayout rlChangeFormat;
    @BindView(R.id.g8)
    RelativeLayout rlContentTextRecordFileType;
    @BindView(R.id.j8)
    TextView txtRecordFileType;
    @BindView(R.id.g1)
    RelativeLayout rlContentRecordFileType;
    @BindView(R.id.d1)
    ImageView imgLocationOfRecording;
    @BindView(R.id.fd)
    LinearLayout rlChangeLocation;
    @BindView(R.id.g7)
    RelativeLayout rlContentTextLocationOfRecording;
    @BindView(R.id.j0)
    TextView txtLocationOfRecording;
    @BindView(R.id.g0)
    RelativeLayout rlContentLocationOfRecording;
    @BindView(R.id.e3)
    LinearLayout lnContainerPolicy;
    @BindView(R.id.e5)
    LinearLayout lnContainerSharetoFriends;
    @BindView(R.id.e2)
    LinearLayout lnContainerFeedback;
    @BindView(R.id.e4)
    LinearLayout lnContainerRateUs;
    @BindView(R.id.e1)
    LinearLayout lnContainerAbout;
    @BindView(R.id.gd)
    RelativeLayout rlParentSetting;
    @BindView(R.id.js)
    View viewStatusBar;
    @BindView(R.id.cz)
    ImageView imgFilter;
    @BindView(R.id.fb)
    LinearLayout rlChangeFilter;
    @BindView(R.id.g6)
    RelativeLayout rlContentTextFilter;
    @BindView(R.id.fz)
    RelativeLayout rlContentFilter;
    @BindView(R.id.co)
    ImageView imgBelowFilter;
    @BindView(R.id.f7)
    RelativeLayout rlAd;
    @BindView(R.id.cl)
    ImageView imgAd;
    /**
     * One config per activity instance, with hidden entries turned off; onCreate builds the dialog
     * from it.
     */
    private LocationDialogConfig locationConfig =
            LocationDialogConfig.create()
                    .setTitle("Voice Recorder")
                    .setShowHidden(false)
                    .build();
    /**
     * Null until onCreate runs, which is why both callback methods check it before dismissing.
     */
    private LocationDialog locationDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarTinter.setStatusBarColor(this,getResources().getColor(R.color.al),0);
        setContentView(R.layout.a7);
        // Must follow setContentView, since the binding looks each view up in the inflated layout;
        // every @BindView field below is used only after this call.
        ButterKnife.bind(this);

        // On API 21 and lower `viewStatusBar` is made visible. On newer versions it keeps whatever
        // visibility the layout gives it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            viewStatusBar.setVisibility(View.VISIBLE);
        }
        // Falls back to StoragePaths.RECORDINGS_DIR when no folder has been saved yet. A saved
        // value ends with a separator, because onLocationSelected appends one.
        txtLocationOfRecording.setText(Hawk.get("location_of_recorder", StoragePaths.RECORDINGS_DIR));
        updateSampleRate();
        updateFileType();
        locationDialog = LocationDialog.newInstance(locationConfig);
        //requestAd
        PrefFlags.requestAd(this, "_ad_setting", new FileListListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                imgBelowFilter.setVisibility(View.GONE);
                rlAd.setVisibility(View.VISIBLE);
                // The ad is placed into rlAd, using the given layout, only after the load callback
                // has fired.
                PrefFlags.showAd(SettingActivity.this, "_ad_setting", rlAd, R.layout.as);
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                imgBelowFilter.setVisibility(View.VISIBLE);
                Log.d("MobileAds","eror");
                rlAd.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Seven views share this handler and are told apart by their id. The recording quality, file
     * type and location rows have their own handlers below.
     */
    @OnClick({R.id.cm, R.id.fz, R.id.e3, R.id.e5, R.id.e2, R.id.e4, R.id.e1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cm:
                finish();
                break;
            case R.id.e3:
                AppUtils.openUrl(view.getContext(), "https://voicerecorder-app.example/policy");
                break;
            case R.id.e2:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.e1:
                AboutDialog aboutDialog = new AboutDialog(this);
                // A dialog that fails to show only prints its stack trace, and the screen stays as
                // it was.
                try {
                    aboutDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fz:
                FilterDialog filterDialog = new FilterDialog(this);
                try {
                    filterDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.e5:
                // Sends a plain-text message through the system chooser. The message holds a store
                // link built from this app's package name plus a referrer parameter.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String appPackageName = getPackageName();
                String appLink = "http://play.google.com/store/apps/details?id=" + appPackageName
                        + "&referrer=share_best_friends";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "PRO Voice Recoder");
                shareIntent.putExtra(Intent.EXTRA_TEXT, appLink);
                startActivity(Intent.createChooser(shareIntent, "Share via"));

                break;
            case R.id.e4:
                startActivity(new Intent(this, RateUsActivity.class));
                break;


        }
    }


    private void updateSampleRate() {
        // Reads the value stored under "sample_rate", defaulting to 44100 when none is stored.
        // Only the three listed rates change the label: for example, 22050 selects R.string.bq,
        // while any other stored number leaves the label as it was.
        int rate = Hawk.get("sample_rate", 44100);
        switch (rate) {
            case 11025:
                txtSampleRate.setText(getString(R.string.bk));
                break;
            case 22050:
                txtSampleRate.setText(getString(R.string.bq));
                break;
            case 44100:
                txtSampleRate.setText(getString(R.string.be));
                break;
        }

    }

    private void updateFileType() {
        // The stored extension is shown in upper case, so the default ".mp3" appears as ".MP3".
        String type = Hawk.get("audio_file_type", ".mp3");
        String value = type.toUpperCase();
        txtRecordFileType.setText(value);
    }

    @OnClick({R.id.g2})
    public void onViewClickedRecordingQuality() {
        SelectSampleRateDialog dialog = new SelectSampleRateDialog(this);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is attached after show. When the dialog reports a change, the label is read
        // again from Hawk rather than taken from the dialog.
        dialog.setListener(() -> onSampleRateChanged());
    }

    private void onSampleRateChanged() {
        updateSampleRate();
    }

    @OnClick({R.id.g1})
    public void onViewClickedRecordFileType() {
        MediaTypeDialog mediaTypeDialog = new MediaTypeDialog(this);
        try {
            mediaTypeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same pattern as the sample rate row: a reported change makes the file type label re-read
        // Hawk.
        mediaTypeDialog.setListener(() -> onFileTypeChanged());
    }

    private void onFileTypeChanged() {
        updateFileType();
    }

    @OnClick({R.id.g0})
    public void onViewClickedChooseLocation() {
       // isAdded keeps repeated taps from showing the same fragment twice; any exception thrown by
       // show is dropped.
       if (!locationDialog.isAdded()) {
           try {
               locationDialog.show(getFragmentManager(), null);
           }catch (Exception ex){
           }
       }
    }

    @Override
    public void onLocationSelected(@NonNull String location) {
        txtLocationOfRecording.setText(location);
        Log.d("Directory","Path = " + location);
        Hawk.put("location_of_recorder", location + File.separator);
        if (locationDialog != null && locationDialog.isVisible()) {
            locationDialog.dismiss();
        }
        PubRxBus.getSubject().onNext(new RequestLoadFile());
    }

    @Override
    public void onLocationCancelled() {
        // Dismisses the dialog only while it is showing; a cancel that arrives at any other time
        // changes nothing.
        if (locationDialog != null && locationDialog.isVisible()) {
            locationDialog.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
