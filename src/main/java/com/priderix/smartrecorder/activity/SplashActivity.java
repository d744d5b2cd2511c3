/*
 * Shows a splash screen and then opens MainActivity. Until the start button has been tapped once,
 * the user starts it from that button; after that, it opens by itself after 7 seconds. The Hawk
 * flag "check_start_click" picks the path at creation. A Handler delays both the button bar and
 * the automatic start, and onDestroy cancels whatever is still pending. openMain starts
 * MainActivity, uses the "it_start" PrefFlags flag to decide whether to post RequestPermission on
 * BehRxBus, and then finishes.
 */
package com.priderix.smartrecorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.R;
import com.priderix.smartrecorder.events.RequestPermission;
import com.priderix.smartrecorder.model.BehRxBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AppUtils;
import unnamed.PrefFlags;
import unnamed.StatusBarTinter;

public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.dj)
    LottieAnimationView imgSplash;

    @BindView(R.id.aw)
    Button btnStart;
    @BindView(R.id.j6)
    TextView txtPolicy;
    @BindView(R.id.f_)
    RelativeLayout rlBottom;
    @BindView(R.id.il)
    TextView txtAppName;
    @BindView(R.id.jl)
    TextView txtVersion;
    /**
     * Created in onCreate's thread, so the tasks it posts run on the main thread, where they
     * change views and start activities.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarTinter.setStatusBarColor(this,getResources().getColor(R.color.am),0);
        setContentView(R.layout.a8);
        ButterKnife.bind(this);
        AppUtils.showVersion(this,txtVersion);
        if (!Hawk.get("check_start_click", false)) {
            // Replaces the ButterKnife listener on btnStart, so while the flag is unset, taps go
            // to onStartButtonClick rather than onViewClicked.
            btnStart.setOnClickListener(view -> onStartButtonClick(view));
            // The bar holding the start button stays hidden until 7000 ms have passed.
            handler.postDelayed(this::showBottomBar, 7000L);
        } else {
            rlBottom.setVisibility(View.INVISIBLE);
            // A user who has tapped start before sees no button bar and goes on to MainActivity by
            // itself after 7000 ms.
            handler.postDelayed(this::startMainDelayed, 7000L);
        }


        // Set on every create, and cleared again when no start ad loads. If it is still set,
        // openMain clears it; only when it is not set does openMain post RequestPermission.
        PrefFlags.setFlag(this, "it_start");
    }

    private void onStartButtonClick(View view) {
        // A second tap before the screen closes opens nothing more.
        if (isFinishing()) {
            return;
        }
        // Saved before openMain so that the next launch takes the automatic path.
        Hawk.put("check_start_click", true);
        openMain();

    }

    private void showBottomBar() {
        rlBottom.setVisibility(View.VISIBLE);
    }


    private void startMainDelayed() {
        openMain();
    }

    private void openMain() {
        Log.d("SplashActivity","start Main");
        // MainActivity is started before the flag check, so RequestPermission is posted only after
        // the start call has returned.
        startActivity(new Intent(this, MainActivity.class));


        // check should open permission or not
        if (PrefFlags.isFlagSet(this, "it_start")) {
            PrefFlags.clearFlag(this, "it_start");
        } else {
            // do open permission dialog
            BehRxBus.getSubject().onNext(new RequestPermission());
        }
        // Finishing closes the splash screen, and its onDestroy then cancels any delayed task
        // still pending.
        finish();
    }


    @Override
    protected void onDestroy() {
        // A screen left before its 7 s neither shows the bar nor opens MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @OnClick({R.id.aw, R.id.j6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aw:
                // Reached for btnStart only when the flag was already set at creation, since
                // otherwise the lambda in onCreate replaced this listener.
                Hawk.put("check_start_click", true);
                openMain();

                break;
            case R.id.j6:
                AppUtils.openUrl(this, "https://voicerecorder-app.example/policy");

                break;
        }
    }
}
