/*
 * Lets the user edit a duration as hours, minutes and seconds, starting from the value passed in
 * the launching intent under EXTRA_DURATION (0 when absent). Plus and minus buttons and typed text
 * both change one shared MaxDuration object; button clicks then repaint the three fields from it
 * through updateUI, while typed text only updates the object. OK returns duration.getDuration() in
 * the result intent under the same key, and Cancel returns RESULT_CANCELED with no data. onCreate
 * must build the duration before updateUI runs, since the watchers and updateUI both read it.
 */
package com.talvelia.totalrecall.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import org.elvezo.ui.ThemedViews;

public class DurationPickerDialog extends Activity {
	/**
	 * Key used both to read the starting value from the launching intent and to return the picked
	 * value in the result intent.
	 */
	public static final String EXTRA_DURATION = "com.talvelia.totalrecall.DURATION";

	/**
	 * Single source of the three field values; created in onCreate, so every listener below relies
	 * on onCreate having run.
	 */
	private MaxDuration duration;
	
	private Button hPlus;
	private Button mPlus;
	private Button sPlus;
	private Button hMinus;
	private Button mMinus;
	private Button sMinus;
	private Button ok;

	private Button cancel;

	private EditText hrs;
	private EditText min;
	private EditText sec;
	
	/**
	 * One listener serves all eight buttons and dispatches on the view id; any other id falls to
	 * the default case and only triggers a repaint.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.hour_plus:
				duration.incHour();
				break;
			case R.id.minute_plus:
				duration.incMin();
				break;
			case R.id.second_plus:
				duration.incSec();
				break;
			case R.id.hour_minus:
				duration.decHour();
				break;
			case R.id.minute_minus:
				duration.decMin();
				break;
			case R.id.second_minus:
				duration.decSec();
				break;
			case R.id.duration_picker_ok:
				// The result intent carries only the duration extra, which the caller reads under
				// EXTRA_DURATION.
				Intent intent = new Intent();
				intent.putExtra(EXTRA_DURATION, duration.getDuration());
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case R.id.duration_picker_cancel:
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			default:
				break;
			}
			// Runs after every case, including OK and Cancel, so the fields are refreshed even
			// while the activity is finishing.
			updateUI();
		}
	};
	
	/**
	 * Copies typed hours into the duration after each edit. Text that does not parse as an int,
	 * such as an empty field while the user clears it, throws NumberFormatException and is
	 * ignored, so the duration keeps its previous hours. The fields are not rewritten after
	 * typing; they refresh only on the next button click.
	 */
	private final TextWatcher watcherHrs = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		public void afterTextChanged(Editable s) {
			try {
				duration.setHours(Integer.parseInt(s.toString()));
			} catch (NumberFormatException e) { }
		}
	};


	/**
	 * Same rule as the hours watcher, applied to minutes.
	 */
	private final TextWatcher watcherMin = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		public void afterTextChanged(Editable s) {
			try {
				duration.setMinutes(Integer.parseInt(s.toString()));
			} catch (NumberFormatException e) { }
		}
	};

	/**
	 * Same rule as the hours watcher, applied to seconds.
	 */
	private final TextWatcher watcherSec = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		public void afterTextChanged(Editable s) {
			try {
				duration.setSeconds(Integer.parseInt(s.toString()));
			} catch (NumberFormatException e) { }
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLongExtra falls back to 0 when the caller sends no duration.
		long dur = getIntent().getLongExtra(EXTRA_DURATION, 0);
		duration = new MaxDuration(dur);
		
		// Android requires window features to be requested before setContentView; requesting one
		// afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.duration_picker_dialog);
		ThemedViews.changeViewGroupTheme((ViewGroup) this.findViewById(R.id.duration_picker_root), ThemedViews.currentTheme, true);

		hPlus = (Button) findViewById(R.id.hour_plus);
		mPlus = (Button) findViewById(R.id.minute_plus);
		sPlus = (Button) findViewById(R.id.second_plus);
		hMinus = (Button) findViewById(R.id.hour_minus);
		mMinus = (Button) findViewById(R.id.minute_minus);
		sMinus = (Button) findViewById(R.id.second_minus);
		ok = (Button) findViewById(R.id.duration_picker_ok);
		cancel = (Button) findViewById(R.id.duration_picker_cancel);

		hrs = (EditText) findViewById(R.id.hour);
		min = (EditText) findViewById(R.id.minute);
		sec = (EditText) findViewById(R.id.second);
		
		hPlus.setOnClickListener(clickListener);
		mPlus.setOnClickListener(clickListener);
		sPlus.setOnClickListener(clickListener);
		hMinus.setOnClickListener(clickListener);
		mMinus.setOnClickListener(clickListener);
		sMinus.setOnClickListener(clickListener);
		ok.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);
		
		// First paint of the fields, and the first time the watchers are attached, so nothing
		// typed is tracked before this call.
		updateUI();
	}

	private void updateUI() {
		// Watchers are detached while the fields are filled from the duration, because setText
		// would otherwise fire afterTextChanged and feed each value straight back into the
		// setters.
		hrs.removeTextChangedListener(watcherHrs);
		min.removeTextChangedListener(watcherMin);
		sec.removeTextChangedListener(watcherSec);
		hrs.setText(String.valueOf(duration.getHours()));
		min.setText(String.valueOf(duration.getMinutes()));
		sec.setText(String.valueOf(duration.getSeconds()));
		hrs.addTextChangedListener(watcherHrs);
		min.addTextChangedListener(watcherMin);
		sec.addTextChangedListener(watcherSec);
	}
}
