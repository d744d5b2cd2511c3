/*
 * Full-screen ad shown at the done or pause point. onCreate tints the status bar, inflates and
 * binds the layout, and loads the background and wave images with Glide. It then reads the
 * "show_ad_" extra to choose which ad slot PrefFlags.loadAd places into adContainer. A five-second
 * countdown on a main-thread handler hides the number and reveals the close icon at zero, and
 * tapping that icon finishes the activity with a fade-out.
 */
package com.priderix.smartrecorder.activity;

import android.content.Context;
import android.os.Build;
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

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.PrefFlags;
import unnamed.StatusBarTinter;

public class AdDoneAndPauseActivity extends AppCompatActivity {
    @BindView(R.id.ct)
    ImageView imgCloseAd;
    @BindView(R.id.cn)
    ImageView imgBackgroundAd;
    @BindView(R.id.fg)
    RelativeLayout rlClose;
    @BindView(R.id.f8)
    RelativeLayout rlAdTop;
    @BindView(R.id.dn)
    ImageView imgWave;
    @BindView(R.id.ae)
    RelativeLayout adContainer;
    @BindView(R.id.dt)
    RelativeLayout layoutContainer;
    @BindView(R.id.ip)
    TextView txtCountDown;
    @BindView(R.id.js)
    View viewStatusBar;

    /**
     * Seconds left before the close icon appears. startCountDown decrements it and nothing resets
     * it, so the countdown runs once per activity instance.
     */
    private int countDown = 5;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarTinter.setStatusBarColor(this, getResources().getColor(R.color.al), 0);
        setContentView(R.layout.a3);
        ButterKnife.bind(this);
        // On API level 21 (Lollipop) and below, the viewStatusBar placeholder is made visible; on
        // later versions it keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            viewStatusBar.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(R.drawable.ad).into(imgBackgroundAd);
        Glide.with(this).load(R.drawable.a_).into(imgWave);
        // A missing extra makes adType null, so showAd throws on adType.equals and the catch
        // finishes the activity. By then startCountDown has already posted its first tick.
        try {
            if (getIntent() != null) {
                String adType = getIntent().getStringExtra("show_ad_");
                startCountDown();
                showAd(adType);
            }
        }catch (Exception e){
            finish();
        }

    }

    private void showAd(String adType){
        layoutContainer.setVisibility(View.VISIBLE);
        // Any value other than "it_pause" falls through to the "it_done" slot.
        if (adType.equals("it_pause")){
            PrefFlags.loadAd(this, "it_pause", adContainer, R.layout.at);
        }else {
            PrefFlags.loadAd(this, "it_done", adContainer, R.layout.at);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies no enter animation and the platform fade-out on exit, for every path that
        // finishes, including the close tap.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @OnClick({R.id.ct})
    public void onClicked(final View view) {
        if (view.getId() == R.id.ct){
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void startCountDown() {
        final Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Starting from 5, the ticks show 5, 4, 3, 2, 1 one second apart; the sixth run,
                // about five seconds after the first, sees 0 and swaps the number for the close
                // icon.
                if (countDown == 0) {
                    imgCloseAd.setVisibility(View.VISIBLE);
                    txtCountDown.setVisibility(View.INVISIBLE);
                    // Removes any pending callbacks on this handler, and no repost follows, so the
                    // loop stops.
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                txtCountDown.setText(String.valueOf(countDown));
                countDown--;
                handler.postDelayed(this, 1000);
            }
        });
    }
}
