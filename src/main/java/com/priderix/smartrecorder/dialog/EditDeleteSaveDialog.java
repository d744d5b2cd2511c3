/*
 * Shows one confirmation dialog whose content depends on an integer mode: 1 renames a file, 2 and
 * 3 confirm deleting one or all recordings, and 4 names a new recording. The constructors store
 * the mode and an optional AudioFile or File, then setupViews binds the views, configures the mode
 * and wires the buttons and a filename watcher. Yes hands the typed name, the extension label and
 * the warning views to an OnYesClickedListener; No only dismisses. setListener has to be called
 * before Yes is tapped, because the handler calls the listener directly.
 */
package com.priderix.smartrecorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderix.smartrecorder.R;
import com.priderix.smartrecorder.model.AudioFile;

import java.io.File;

public class EditDeleteSaveDialog extends Dialog {
	@BindView(R.id.jj)
	TextView txtTitle;
	@BindView(R.id.im)
	TextView txtAreYouSure;
	@BindView(R.id.j1)
	TextView txtMediaType;
	@BindView(R.id.bw)
	EditText edtFileName;
	@BindView(R.id.fl)
	RelativeLayout rlContainEditFileName;
	@BindView(R.id.jm)
	TextView txtWarning;
	@BindView(R.id.fh)
	RelativeLayout rlContainContentEditName;
	@BindView(R.id.av)
	Button btnNo;
	@BindView(R.id.ay)
	Button btnYes;
	@BindView(R.id.e0)
	LinearLayout llWarning;

	private int type;
	private AudioFile audioFile;
	private File file;
	private OnYesClickedListener listener;

	public interface OnYesClickedListener {
		/**
		 * Receives the warning row and its text so the caller can show its own message in the same
		 * place the filename watcher uses.
		 */
		void onBtnYesClicked(String fileNameInput, String mediaType, LinearLayout llWarning, TextView txtWarning);
	}

	public EditDeleteSaveDialog(Context context, int type, AudioFile audioFile) {
		super(context);
		this.type = type;
		this.audioFile = audioFile;

		setupViews();
	}

	public EditDeleteSaveDialog(Context context, int type, File file) {
		super(context);
		this.type = type;
		this.file = file;

		setupViews();
	}

	/**
	 * Sets neither file source, so it fits only modes 2 and 3; modes 1 and 4 call fillFileName,
	 * which reads file whenever audioFile is null.
	 */
	public EditDeleteSaveDialog(Context context, int type) {
		super(context);
		this.type = type;
		setupViews();
	}

	private void setupViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.av);
		ButterKnife.bind(this);

		switch (type) {
			// edit name
			case 1:
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

				txtTitle.setText(getContext().getString(R.string.b6));
				rlContainContentEditName.setVisibility(View.VISIBLE);

				fillFileName();
				break;

			// delete one
			case 2:
				txtTitle.setText(getContext().getString(R.string.b2));
				txtAreYouSure.setVisibility(View.VISIBLE);

				break;

			// delete all
			case 3:
				txtTitle.setText(getContext().getString(R.string.ao));
				rlContainContentEditName.setVisibility(View.GONE);

				txtAreYouSure.setText(getContext().getString(R.string.am));
				txtAreYouSure.setVisibility(View.VISIBLE);

				break;


			// save recording
			case 4:
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				// With No hidden and setCancelable(false) below, Yes is the only way forward in
				// this mode, and what happens next is left to the listener.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
						WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

				txtTitle.setText(getContext().getString(R.string.cc));
				btnNo.setVisibility(View.GONE);
				rlContainContentEditName.setVisibility(View.VISIBLE);

				fillFileName();

				setCancelable(false);

				break;
		}


		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});


		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are trimmed, so " memo " arrives as "memo"; the dialog stays open,
				// and dismissing is up to the listener.
				listener.onBtnYesClicked(edtFileName.getText().toString().trim(),
						txtMediaType.getText().toString().trim(), llWarning, txtWarning);
			}
		});


		addFileNameWatcher();
	}

	private void addFileNameWatcher() {
		edtFileName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.d("GoneTEXT", "beforeTextChanged");
			}

			// Runs the check on every edit. The character class covers | \ ? * < " : > / and
			// matches() tests the whole text, so "a:b" shows the warning, and deleting the colon
			// hides it on the next change.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.d("GoneTEXT", "onTextChanged");

				// warn on characters not allowed in file names
				if (s.toString().matches(".*[|\\\\?*<\":>/]+.*")) {
					llWarning.setVisibility(View.VISIBLE);
					txtWarning.setText(getContext().getString(R.string.ch));
				} else {
					llWarning.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.d("GoneTEXT", "afterTextChanged");
			}
		});
	}

	public void setListener(OnYesClickedListener listener) {
		this.listener = listener;
	}

	/**
	 * Splits the name at a fixed four characters from the end: "rec_01.mp3" gives "rec_01" for
	 * editing and ".mp3" for the label. A name shorter than four characters makes substring throw.
	 */
	private void fillFileName() {
		String fileName;
		String fileType;

		if (audioFile == null) {
			fileName = file.getName().substring(0, file.getName().length() - 4);
			fileType = file.getName().substring(file.getName().length() - 4);
		} else {
			fileName = audioFile.getFileName().substring(0, audioFile.getFileName().length() - 4);
			fileType = audioFile.getFileName().substring(audioFile.getFileName().length() - 4);
		}

		txtMediaType.setText(fileType);
		Log.d("SaveFileDialog", "file name = " + fileName);
		edtFileName.setText(fileName);
		// Puts the cursor after the last character, so typing appends to the name.
		edtFileName.setSelection(edtFileName.getText().length());
	}

	/**
	 * A down touch outside the decor view's hit rectangle hides the keyboard for the focused view
	 * and returns false without calling super, so the base class never handles that touch; every
	 * other event gets the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Rect dialogBounds = new Rect();
			getWindow().getDecorView().getHitRect(dialogBounds);
			if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
				View v = getCurrentFocus();
				if (v != null) {
					InputMethodManager imm = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return false;
			}
		}
		return super.onTouchEvent(event);
	}
}
