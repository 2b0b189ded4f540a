/*
 * Lets the user enter a number and pick a unit, then returns a size under EXTRA_SIZE. The starting
 * size comes from the same extra on the launching intent and is wrapped in MaxSize. On OK, the
 * typed value goes through the MaxSize setter that matches the checked unit radio button, and
 * MaxSize.getSize() is returned. onCreate presets the result to RESULT_CANCELED, so leaving any
 * other way reports a cancel.
 */
package com.talvelia.totalrecall.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.elvezo.ui.ThemedViews;

public class SizePickerDialog extends Activity {

	public static final String EXTRA_SIZE = "com.talvelia.totalrecall.SIZE";

	private MaxSize size;

	private Button ok, cancel;
	private RadioGroup units;
	private final View.OnClickListener buttonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.size_picker_ok:

					// Empty or non-numeric input breaks out before finishing, so the dialog stays
					// open. If no unit is checked, the value is ignored and the starting size is
					// returned unchanged.
					try {
						double val = Double.valueOf(value.getText().toString());
						switch (units.getCheckedRadioButtonId()) {
							case R.id.size_picker_units_k:
								size.setK(val);
								break;
							case R.id.size_picker_units_m:
								size.setM(val);
								break;
						}
					} catch (NumberFormatException e) {
						break;
					}

					Intent intent = new Intent();
					intent.putExtra(EXTRA_SIZE, size.getSize());
					setResult(RESULT_OK, intent);
					finish();
					break;
				case R.id.size_picker_cancel:
					setResult(RESULT_CANCELED);
					finish();
					break;
			}

		}
	};

	private EditText value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With no extra given, the starting size is 0.
		long s = getIntent().getLongExtra(EXTRA_SIZE, 0);
		this.size = new MaxSize(s);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.size_picker_dialog);
		ThemedViews.changeViewGroupTheme((ViewGroup) findViewById(R.id.size_picker_root),
			ThemedViews.currentTheme, true);

		this.ok = (Button) findViewById(R.id.size_picker_ok);
		this.cancel = (Button) findViewById(R.id.size_picker_cancel);

		this.units = (RadioGroup) findViewById(R.id.size_picker_units);
		this.value = (EditText) findViewById(R.id.size_picker_value);

		this.ok.setOnClickListener(buttonListener);
		this.cancel.setOnClickListener(buttonListener);

		this.setResult(RESULT_CANCELED);
	}
}
