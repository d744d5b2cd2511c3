/*
 * Lets the user pick the recording format among .mp3, .m4a and .wav, stored in Hawk under
 * "audio_file_type". Setup marks the current choice, hides the .m4a row below API 21, and gives
 * each row a handler that saves its extension, notifies the MediaTypeListener and dismisses.
 */
package com.priderix.smartrecorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.hawk.Hawk;
import com.priderix.smartrecorder.R;

import unnamed.MediaTypeListener;

public class MediaTypeDialog extends Dialog {
	@BindView(R.id.cs)
	ImageView imgClose;
	@BindView(R.id.gb)
	RelativeLayout rlParentRecordType;
	@BindView(R.id.cf)
	ImageView imgSelectedMp3;
	@BindView(R.id.df)
	ImageView imgSelectedM4a;
	@BindView(R.id.ff)
	RelativeLayout rlContentSelectWav;
	@BindView(R.id.cg)
	ImageView imgSelectedWav;
	@BindView(R.id.ad)
	ImageView imageLineM4a;
	@BindView(R.id.fr)
	RelativeLayout rlContentSelectM4a;
	@BindView(R.id.fd)
	RelativeLayout rlContentSelectMp3;
	/**
	 * Package-visible and set through setListener; it has to be set before a row is tapped, since
	 * each handler calls it directly.
	 */
	MediaTypeListener listener;

	public MediaTypeDialog(Context context) {
		super(context);
		setupViews();
	}

	private void setupViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.b1);
		ButterKnife.bind(this);

		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// An absent key reads as ".mp3"; any other stored string matches no case and leaves every
		// mark hidden.
		switch (Hawk.get("audio_file_type", ".mp3")) {
			case ".mp3":
				imgSelectedMp3.setVisibility(View.VISIBLE);
				break;

			case ".m4a":
				imgSelectedM4a.setVisibility(View.VISIBLE);
				break;

			case ".wav":
				imgSelectedWav.setVisibility(View.VISIBLE);
				break;
		}

		// The .m4a row and its separator line are visible only on Lollipop (API 21) and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			rlContentSelectM4a.setVisibility(View.VISIBLE);
			imageLineM4a.setVisibility(View.VISIBLE);
		} else {
			rlContentSelectM4a.setVisibility(View.GONE);
			imageLineM4a.setVisibility(View.GONE);
		}

		rlContentSelectMp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Storing before notifying lets the listener read the new format from Hawk during
				// its callback.
				Hawk.put("audio_file_type", ".mp3");
				listener.onItemMediatypeClicked();
				dismiss();
			}
		});

		rlContentSelectM4a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Hawk.put("audio_file_type", ".m4a");
				listener.onItemMediatypeClicked();
				dismiss();
			}
		});

		rlContentSelectWav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Hawk.put("audio_file_type", ".wav");
				listener.onItemMediatypeClicked();
				dismiss();
			}
		});
	}

	public void setListener(MediaTypeListener listener) {
		this.listener = listener;
	}
}
