/*
 * Builds a non-cancelable error dialog in its constructor, with no title bar and a transparent
 * window background. After the layout is inflated, ButterKnife fills the annotated view fields.
 * Then the two buttons get click handlers: one dismisses the dialog, and the other calls the
 * DialogDismissListener given through setCallback. setCallback must be called before the retry
 * button can be pressed, because the handler calls the callback directly.
 */
package com.priderix.smartrecorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderix.smartrecorder.R;

import unnamed.DialogDismissListener;

public class RecordErrorDialog extends Dialog {
    @BindView(R.id.cx)
    ImageView imgError;
    @BindView(R.id.jj)
    TextView txtTitle;
    @BindView(R.id.in)
    TextView txtBody;
    @BindView(R.id.av)
    Button btnNo;
    @BindView(R.id.ax)
    Button btnTryAgain;
    DialogDismissListener callback;

    public RecordErrorDialog(@NonNull Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.ay);
        // The back key and touches outside the dialog do not close it, so the user has to press
        // one of the buttons.
        setCancelable(false);
        // This binding has to follow setContentView, because the views are looked up in the layout
        // that was just inflated.
        ButterKnife.bind(this);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here. Whether it closes is left to the callback.
                callback.onDismiss();
            }
        });
    }

    public void setCallback(DialogDismissListener callback) {
        this.callback = callback;
    }
}
