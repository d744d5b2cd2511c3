/*
 * Star-rating prompt that routes users by score. Four stars or more set a click flag, call
 * AppRater.rate, submit the score with empty text and close. One to three stars set the same flag
 * and open FeedbackActivity with the star count. A rating below one shows a toast and keeps the
 * screen open, and the next-time button returns RESULT_OK with IS_EXIT true to the caller.
 */
package com.priderix.smartrecorder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.willy.ratingbar.ScaleRatingBar;
import com.priderix.smartrecorder.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AppRater;
import unnamed.WindowSetup;

public class RateUsActivity extends AppCompatActivity{

    @BindView(R.id.d6)
    ImageView imgRateBg;
    @BindView(R.id.ez)
    ScaleRatingBar ratingBar;
    @BindView(R.id.j5)
    TextView txtOk;
    @BindView(R.id.j2)
    TextView txtNextTime;
    @BindView(R.id.f_)
    RelativeLayout rlBottom;
    @BindView(R.id.j7)
    TextView txtRatingApp;
    @BindView(R.id.jg)
    TextView txtTextRating;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        ButterKnife.bind(this);
        Glide.with(this).load(R.drawable.d7).into(imgRateBg);
        txtNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is delivered only if this screen was started for a result. On the OK
                // paths no result is set, so the caller gets the default canceled result with no
                // data.
                Intent intent = new Intent();
                intent.putExtra("IS_EXIT", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getRating returns a float; for example, 3.5 passes this check, fails the
                // four-star test, and is cast to 3 for the feedback screen.
                if (ratingBar.getRating() >= 1) {
                    // Stored under the Hawk key "rate_clicked" before branching, so both the high
                    // and the low rating paths record it.
                    Hawk.put("rate_clicked", true);
                    if (ratingBar.getRating() >= 4) {
                        AppRater.rate(view.getContext());
                        WindowSetup.submitRating(RateUsActivity.this, (int) ratingBar.getRating(), "");
                        finish();
                    } else {
                        Log.d("DialogRateUs", "rating bar < 4");
                        Intent intent = new Intent(RateUsActivity.this, FeedbackActivity.class);
                        intent.putExtra("star", (int) ratingBar.getRating());
                        startActivity(intent);
                        finish();
                    }
                }else {
                    Toast.makeText(RateUsActivity.this,"Please rating before submit",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Only calls super, so back closes with no result extra, unlike the next-time button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
