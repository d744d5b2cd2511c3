/*
 * Shows a screen while an ad is requested under "it_trigger", then closes itself whatever the
 * result. onCreate binds the views, starts the request, and has Glide load two drawables into the
 * background and wave images. The load callback clears the flag, a failure shows a short toast,
 * and both then call finish. Every exit, including a tap on the close icon, goes through the
 * overridden finish and so fades out.
 */
package com.priderix.smartrecorder.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.priderix.smartrecorder.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.FileListListener;
import unnamed.PrefFlags;
import unnamed.StatusBarTinter;

public class TriggerActivity extends AppCompatActivity {
    @BindView(R.id.dt)
    RelativeLayout layoutContainer;
    @BindView(R.id.cn)
    ImageView imgBackgroundAd;
    @BindView(R.id.ct)
    ImageView imgCloseAd;
    @BindView(R.id.dm)
    LottieAnimationView imgTrigger;
    @BindView(R.id.fg)
    RelativeLayout rlClose;
    @BindView(R.id.ae)
    RelativeLayout adContainer;
    @BindView(R.id.f8)
    RelativeLayout rlAdTop;
    @BindView(R.id.dn)
    ImageView imgWave;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarTinter.setStatusBarColor(this, getResources().getColor(R.color.al), 0);
        setContentView(R.layout.a9);
        ButterKnife.bind(this);
        // Runs once per creation, so a recreated activity starts a new request.
        requestTriggerAd();
        Glide.with(this).load(R.drawable.ad).into(imgBackgroundAd);
        Glide.with(this).load(R.drawable.a_).into(imgWave);
    }

    /**
     * request trigger Ad
     */
    private void requestTriggerAd() {
        // Each callback ends the screen; apart from these, only the close icon closes it.
        PrefFlags.loadAd(this, "it_trigger", new FileListListener() {
            @Override
            public void onAdLoaded() {
                PrefFlags.clearFlag(TriggerActivity.this, "it_trigger");
                finish();
            }

            @Override
            public void onAdFailed() {

                Toast.makeText(TriggerActivity.this, "No Recommend. Pls try again later.", Toast.LENGTH_SHORT).show();
                finish();

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish so the fade-out replaces the default exit animation; the 0
        // means no enter animation is used.
        overridePendingTransition(0, android.R.anim.fade_out);


    }

    @OnClick({R.id.ct})
    public void onClicked(View view) {
        // Only the close icon is bound to this handler, so any other id does nothing.
        switch (view.getId()) {
            case R.id.ct:
                finish();
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
