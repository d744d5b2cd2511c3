/*
 * Shows a recording's name, location, size, creation time and duration, and offers close, delete,
 * share and edit icons. The constructor binds the layout and calls bindFileInfo, which writes the
 * values and attaches the click handlers; refresh reruns the same method with a new AudioFile.
 * Delete, share and edit only notify the InfoDialogListener and leave the dialog open, so the
 * caller decides whether to dismiss or refresh.
 */
package com.priderix.smartrecorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderix.smartrecorder.R;
import com.priderix.smartrecorder.model.AudioFile;

import unnamed.InfoDialogListener;
import unnamed.TimeFormat;

public class InfoDialog extends Dialog {
	@BindView(R.id.cs)
	ImageView imgClose;
	@BindView(R.id.iw)
	TextView txtFileNameTitleDialog;
	@BindView(R.id.dl)
	ImageView imgTop;
	@BindView(R.id.jd)
	TextView txtTextFileName;
	@BindView(R.id.iv)
	TextView txtFileNameDialog;
	@BindView(R.id.fn)
	RelativeLayout rlContainFileNameDialog;
	@BindView(R.id.jf)
	TextView txtTextLocation;
	@BindView(R.id.iz)
	TextView txtLocationDialog;
	@BindView(R.id.fq)
	RelativeLayout rlContainLocationDialog;
	@BindView(R.id.je)
	TextView txtTextFileSize;
	@BindView(R.id.ix)
	TextView txtFileSizeDialog;
	@BindView(R.id.fo)
	RelativeLayout rlContainFileSizeDialog;
	@BindView(R.id.jb)
	TextView txtTextCreateTime;
	@BindView(R.id.iq)
	TextView txtCreateTimeDialog;
	@BindView(R.id.fj)
	RelativeLayout rlContainCreateTimeDialog;
	@BindView(R.id.jc)
	TextView txtTextDuration;
	@BindView(R.id.ir)
	TextView txtDurationDialog;
	@BindView(R.id.fk)
	RelativeLayout rlContainDuratiobDialog;
	@BindView(R.id.cq)
	ImageView imgBottom;
	@BindView(R.id.cu)
	ImageView imgDelete;
	@BindView(R.id.di)
	ImageView imgShare;
	@BindView(R.id.cw)
	ImageView imgEdit;

	private AudioFile file;
	/**
	 * Must be set through setListener before the delete, share or edit icon is tapped, since their
	 * handlers call it directly.
	 */
	private InfoDialogListener listener;

	public InfoDialog(Context context, AudioFile file) {
		super(context);
		this.file = file;

		setupDialog(file);
	}

	/**
	 * requestWindowFeature has to run before setContentView, and bindFileInfo needs the views
	 * bound, hence this order.
	 */
	private void setupDialog(AudioFile file) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.ax);
		ButterKnife.bind(this);

		bindFileInfo(file);
	}

	public void setListener(InfoDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Creation time and duration go through TimeFormat; the other values are set as AudioFile
	 * returns them, and the name appears in both the header and the detail row.
	 */
	private void bindFileInfo(AudioFile file) {
		txtFileNameTitleDialog.setText(file.getFileName());
		txtFileNameDialog.setText(file.getFileName());

		txtLocationDialog.setText(file.getLocation());

		txtFileSizeDialog.setText(file.getFileSize());

		txtCreateTimeDialog.setText(TimeFormat.formatDateTime(file.getCreateTime()));
		txtDurationDialog.setText(TimeFormat.formatDuration(file.getTimeDuration()));

		// setOnClickListener replaces any earlier handler, so calling this again from refresh does
		// not stack listeners.
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDeleteClicked();
			}
		});

		imgShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onShareClicked();
			}
		});

		imgEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onEditClicked();
			}
		});
	}

	public void refresh(AudioFile file) {
		bindFileInfo(file);
	}
}
