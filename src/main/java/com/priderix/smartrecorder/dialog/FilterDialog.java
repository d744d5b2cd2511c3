/*
 * Presents two switches for noise and echo filtering plus a close icon, and keeps both switch
 * states in Hawk storage; nothing is handed back to a caller. Setup runs in the constructor, and
 * closing only dismisses.
 */
package com.priderix.smartrecorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.suke.widget.SwitchButton;
import com.priderix.smartrecorder.R;

/**
 * Each toggle writes to Hawk at once under "nosie" or "echo". The switches start from the stored
 * state.
 */
public class FilterDialog extends Dialog {
	@BindView(R.id.cs)
	ImageView imgClose;
	@BindView(R.id.j4)
	TextView txtNoise;
	@BindView(R.id.go)
	SwitchButton sbNoise;
	@BindView(R.id.is)
	TextView txtEcho;
	@BindView(R.id.gn)
	SwitchButton sbEcho;
	@BindView(R.id.gb)
	RelativeLayout rlParentRecordType;

	public FilterDialog(Context context) {
		super(context);
		setupSwitches();
	}

	private void setupSwitches() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.aw);
		ButterKnife.bind(this);
		// A missing key reads as false, so both switches start off on first use.
		sbNoise.setChecked(Hawk.get("nosie", false));
		sbEcho.setChecked(Hawk.get("echo", false));

		// Listeners are attached after the initial setChecked calls, so restoring the saved state
		// does not write it straight back.
		sbNoise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				Log.d("onCheckedChanged", "sbNoise = " + isChecked);

				Hawk.put("nosie", isChecked);
			}
		});

		sbEcho.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				Log.d("onCheckedChanged", "sbEcho = " + isChecked);

				Hawk.put("echo", isChecked);
			}
		});
	}

	/**
	 * The close icon reaches this method through the binder's click listener, not through a
	 * listener set in this class.
	 */
	@OnClick(R.id.cs)
	public void onViewClicked() {
		dismiss();
	}
}
