/*
 * Collects written feedback after a low rating. The star count arrives as the "star" extra, and
 * the soft keyboard is forced visible on entry. The OK button submits the rating and text through
 * WindowSetup.submitRating, then closes. The next-time button closes without submitting anything.
 */
package com.priderix.smartrecorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priderix.smartrecorder.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.WindowSetup;

public class FeedbackActivity extends AppCompatActivity{

    @BindView(R.id.j7)
    TextView txtRatingApp;
    @BindView(R.id.jg)
    TextView txtTextRating;
    @BindView(R.id.ez)
    EditText edtFeedback;
    @BindView(R.id.j5)
    TextView txtOk;
    @BindView(R.id.j2)
    TextView txtNextTime;
    @BindView(R.id.f_)
    RelativeLayout rlBottom;
    @BindView(R.id.cy)
    ImageView imgFeedbackBg;
    /**
     * Defaults to 0 and stays 0 when the intent lacks the "star" extra; RateUsActivity sends
     * values from 1 to 3.
     */
    int rating = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        // Always-visible soft input opens the keyboard as soon as the window appears, with
        // edtFeedback ready to receive text.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            rating = intent.getIntExtra("star",0);
        }
        Glide.with(this).load(R.drawable.d6).into(imgFeedbackBg);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is refused; text made only of spaces passes
                // TextUtils.isEmpty and is submitted.
                if (!TextUtils.isEmpty(edtFeedback.getText().toString())){
                    WindowSetup.submitRating(FeedbackActivity.this,rating, edtFeedback.getText().toString());
                    finish();
                    // finish() only schedules the close, so the toast shown after it still
                    // appears.
                    Toast.makeText(FeedbackActivity.this,"Thank for your feedback.",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(FeedbackActivity.this,"Please write your feedback before submit",Toast.LENGTH_SHORT).show();
                }
            }
        });
        txtNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
