/*
 * Lets the user pick a recording sample rate of 11025, 22050 or 44100, which is stored with Hawk
 * under the key "sample_rate". The constructor does all the setup. It inflates the layout, binds
 * the views and shows the check image for the rate currently stored. It then wires each row to
 * save its rate, notify the SampleRateSelectListener and close the dialog. setListener must be
 * called before any row is clicked, because each row handler calls the listener directly.
 */
package com.priderix.smartrecorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.R;

import unnamed.SampleRateSelectListener;

public class SelectSampleRateDialog extends Dialog {
    @BindView(R.id.cs)
    ImageView imgClose;
    @BindView(R.id.ih)
    TextView txt11Khz;
    @BindView(R.id.db)
    ImageView imgSelect11Khz;
    @BindView(R.id.gf)
    RelativeLayout rlText11khz;
    @BindView(R.id.fv)
    RelativeLayout rlContent11Khz;
    @BindView(R.id.ii)
    TextView txt22Khz;
    @BindView(R.id.dc)
    ImageView imgSelect22Khz;
    @BindView(R.id.gg)
    RelativeLayout rlText22khz;
    @BindView(R.id.fw)
    RelativeLayout rlContent22Khz;
    @BindView(R.id.ij)
    TextView txt44Khz;
    @BindView(R.id.dd)
    ImageView imgSelect44Khz;
    @BindView(R.id.gh)
    RelativeLayout rlText44khz;
    @BindView(R.id.fx)
    RelativeLayout rlContent44Khz;
    @BindView(R.id.gc)
    RelativeLayout rlParentSampleRate;
    SampleRateSelectListener listener;

    public SelectSampleRateDialog(@NonNull Context context) {
        super(context);
        setupView();

    }

    private void setupView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.b3);
        // Unlike the error dialog, this one can be closed with back or an outside touch, which
        // leaves the stored rate unchanged.
        setCancelable(true);
        ButterKnife.bind(this);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // If nothing has been stored yet, this returns 44100, so on a first run the 44 kHz row is
        // shown as selected.
        int rate = Hawk.get("sample_rate", 44100);
        // Only one check image is made visible here; the others keep the visibility set in the
        // layout. 44100 falls through into default, which shows the same image. Any other stored
        // value, such as 48000, also marks the 44 kHz row.
        switch (rate) {
            case 11025:
                imgSelect11Khz.setVisibility(View.VISIBLE);
                break;

            case 22050:
                imgSelect22Khz.setVisibility(View.VISIBLE);
                break;
            case 44100:
                imgSelect44Khz.setVisibility(View.VISIBLE);
            default:
                imgSelect44Khz.setVisibility(View.VISIBLE);
                break;
        }
        rlContent11Khz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate is saved before the listener runs, so a listener that reads
                // "sample_rate" already sees 11025.
                Hawk.put("sample_rate", 11025);
                listener.onItemSampleRateClicked();
                dismiss();
            }
        });
        rlContent22Khz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hawk.put("sample_rate", 22050);
                listener.onItemSampleRateClicked();
                dismiss();
            }
        });
        rlContent44Khz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hawk.put("sample_rate", 44100);
                listener.onItemSampleRateClicked();
                dismiss();
            }
        });

    }


    /**
     * Sets the receiver for row clicks, replacing any earlier listener.
     */
    public void setListener(SampleRateSelectListener listener) {
        this.listener = listener;
    }
}
