/*
 * Ad screen shown at start. It binds views, loads the background with Glide, places the "it_start"
 * ad slot into rlAd, and runs a five-second countdown that hides the number and reveals the close
 * icon at zero. Leaving it, either through the close icon after the countdown or through back,
 * publishes a RequestPermission event on the shared BehRxBus subject.
 */
package com.priderix.smartrecorder.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priderix.smartrecorder.R;
import com.priderix.smartrecorder.events.RequestPermission;
import com.priderix.smartrecorder.model.BehRxBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.PrefFlags;

public class AdStartActivity extends AppCompatActivity{


    @BindView(R.id.cn)
    ImageView imgBackground;

    @BindView(R.id.cs)
    ImageView imgClose;

    @BindView(R.id.ip)
    TextView txtCountDown;

    @BindView(R.id.f7)
    RelativeLayout rlAd;


    /**
     * Drives the same one-shot countdown as the done/pause ad: five ticks one second apart, then
     * the close icon.
     */
    private int countDown = 5;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        ButterKnife.bind(this);
        Glide.with(this).load(R.drawable.ad).into(imgBackground);
        startCountDown();
        showAd();

    }

    public void startCountDown() {
        final Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (countDown == 0) {
                    imgClose.setVisibility(View.VISIBLE);
                    txtCountDown.setVisibility(View.INVISIBLE);
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                txtCountDown.setText(String.valueOf(countDown));
                countDown--;
                handler.postDelayed(this, 1000);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back works at any time, even during the countdown, and still publishes the event after
        // super has started finishing the activity.
        super.onBackPressed();
        BehRxBus.getSubject().onNext(new RequestPermission());
    }

    private void showAd(){
        PrefFlags.loadAd(this, "it_start", rlAd, R.layout.ar);
    }

    @OnClick(R.id.cs)
    public void onViewClicked() {
        // The close tap acts only after the countdown has made txtCountDown INVISIBLE; earlier
        // taps are ignored.
        if (txtCountDown.getVisibility() == View.INVISIBLE){
            BehRxBus.getSubject().onNext(new RequestPermission());
            finish();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
