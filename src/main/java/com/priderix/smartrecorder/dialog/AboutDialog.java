/*
 * Builds a title-less about dialog with a transparent window background, shows the version text
 * and a splash image loaded with Glide, and wires one tap target that starts an update check and
 * then dismisses. All setup runs in the constructor, so the views are filled before the caller
 * shows the dialog.
 */
package com.priderix.smartrecorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priderix.smartrecorder.R;

import unnamed.AppUtils;

public class AboutDialog extends Dialog {
	@BindView(R.id.jl)
	TextView txtVersion;
	@BindView(R.id.ai)
	TextView allRight;
	@BindView(R.id.io)
	TextView txtCheckUpdate;
	@BindView(R.id.cp)
	ImageView imgBgAbout;
	@BindView(R.id.dj)
	ImageView imgSplash;

	public AboutDialog(Context context) {
		super(context);

		setupDialog();
	}

	private void setupDialog() {
		// Window features have to be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.au);
		// Binding must follow setContentView, since the lookups search the content just set.
		ButterKnife.bind(this);

		AppUtils.showVersion(getContext(), txtVersion);

		Glide.with(getContext()).load(R.drawable.cx).into(imgSplash);


		txtCheckUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.checkForUpdate(getContext());
				dismiss();
			}
		});
	}
}
