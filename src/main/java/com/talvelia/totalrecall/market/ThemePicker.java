/*
 * Lets the user pick a foreground and background colour pair, a font and a vibration length, shows
 * a live preview, and sends the choices to the remote service only when OK is pressed. The chosen
 * colours live as tags on pickedText. Picking one colour rebuilds the list of the other colour,
 * because each list is built from the other pick. The font and vibration choices are kept in
 * fields until OK. updateUI re-syncs the radio group and the checkbox on resume, when the service
 * connects through the base class, and after FontPicker returns.
 */
package com.talvelia.totalrecall.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.elvezo.ui.DialogBuilder;
import org.elvezo.ui.Font;
import org.elvezo.ui.ThemedViews;
import org.elvezo.ui.ThemedViews.Theme;
import org.elvezo.ui.ThemedViews.ThemeUtils;
import org.elvezo.ui.ThemedViews.ThemeUtils.Color;
import org.elvezo.ui.UiUtils;
import org.elvezo.ui.VibratingButton;
import org.json.JSONException;

public class ThemePicker extends TotalRecallServiceActivity {
	
	/**
	 * Request code passed to startActivityForResult for FontPicker and matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_FONT = 1;
	
	/**
	 * Working copy of the font, starting from the font in use. It is changed by the radio group or
	 * by FontPicker, and it is saved only when OK is pressed.
	 */
	private Font currentFont = ThemedViews.getCurrentFont();
	
	//UI.
	private TextView pickedText;
	private GridView foregrounds;
	private LinearLayout backgrounds;
	private Button previewButton;
	private LinearLayout preview;
	private RadioGroup changeFont;
	private Button moreFonts;
	private CheckBox checkVibration;

	private ThemeUtils themeUtils;

	/**
	 * Working vibration length, where 0 means off. It is sent to the service only on OK.
	 */
	private int currentVibrationDuration = UiUtils.VIBRATION;
	
	@Override
	protected void onResume() {
		super.onResume();
		updateUI();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.dialog_change_theme);

		themeUtils = new ThemeUtils(application);
		
		//UI.
		pickedText = (TextView) findViewById(R.id.dialog_change_theme_picked_txt);
		foregrounds = (GridView) findViewById(R.id.dialog_change_theme_foreground);
		backgrounds = (LinearLayout) findViewById(R.id.dialog_change_theme_background);
		previewButton = (Button) findViewById(R.id.dialog_change_theme_preview_button);
		preview = (LinearLayout) findViewById(R.id.dialog_change_theme_preview);
		changeFont = (RadioGroup) findViewById(R.id.dialog_change_theme_font);
		// updateUI detaches this listener while it checks a button itself, then attaches it again.
		changeFont.setOnCheckedChangeListener(fontListener);
		moreFonts = (Button) findViewById(R.id.dialog_change_theme_font_more);
		moreFonts.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// FontPicker hands its result back through the application's temp store, not
				// through the result Intent (see onActivityResult).
				startActivityForResult(new Intent(ThemePicker.this, FontPicker.class), REQUEST_FONT);
			}
		});
		checkVibration = (CheckBox) findViewById(R.id.dialog_change_theme_vibration);
		checkVibration.setOnCheckedChangeListener(vibrationCheckListener);

		//Set up the UI.
		setupForeground();
		setupBackground();

		//On click listeners.
		findViewById(R.id.dialog_change_theme_ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The theme is recovered from the preview button's text. That text only changes
				// when a colour pair names a theme, so the last valid pair is saved. If no pair
				// has matched yet, the lookup gives null and no theme is sent.
				Theme picked = ThemedViews.getFromThemeName(previewButton.getText().toString());
				if (picked != null) {
					try {
						// The theme is sent as its enum position, so the receiving side depends on
						// the declaration order of Theme.
						service.setTheme(picked.ordinal());
					} catch (RemoteException e2) {
						e2.printStackTrace();
					}
				}
				
				// Each setting has its own try, so a failure saving one still lets the others be
				// sent and the dialog close.
				try {
					service.setFont(Font.getJsonFromFont(currentFont));
				} catch (RemoteException e1) {
					e1.printStackTrace();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				try {
					service.setVibrationDuration(currentVibrationDuration);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				
				finish();
			}
		});
		findViewById(R.id.dialog_change_theme_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_FONT:
				// Passing true removes the entry after it is read, so a later result cannot return
				// the same stale font.
				currentFont = (Font) application.getTempStuff(FontPicker.class, FontPicker.EXTRA_PICKED_FONT, true);
				break;

			default:
				break;
			}
			// Re-applies the font to the window and moves the radio selection to match it. A font
			// that is none of the three radio options clears the selection.
			updateUI();
		}
	}

	private void setupForeground() {
		// The foreground choices depend on the picked background, which is read from pickedText's
		// tag.
		foregrounds.setAdapter(new ForegroundAdapter(ThemeUtils.getForeground((Color) pickedText.getTag(R.id.dialog_change_theme_background))));
	}

	private class ForegroundAdapter extends BaseAdapter {

		private final ArrayList<Color> colors;
		
		public ForegroundAdapter(ArrayList<Color> colors) {
			// A null list is treated as empty, so getCount returns 0 instead of throwing.
			if (colors == null) {
				colors = new ArrayList<Color>();
			}
			this.colors = colors;
		}

		@Override
		public int getCount() {
			return colors.size();
		}

		@Override
		public Color getItem(int position) {
			return colors.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Button b;
			// A recycled view is reused as is. The cast works because this adapter only ever
			// creates buttons.
			if (convertView == null) {
				b = new VibratingButton(ThemePicker.this);
			} else {
				b = (Button) convertView;
			}

			final Color c = colors.get(position);
			b.setText(themeUtils.getColorName(c));
			b.setMinLines(2);
			b.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The pick is stored as a tag keyed by the foreground id. The background
					// buttons read the same tag, so pickedText acts as shared state between the
					// two lists.
					pickedText.setTag(R.id.dialog_change_theme_foreground, c);
					String txt = themeUtils.getPickedText((Color) pickedText.getTag(R.id.dialog_change_theme_foreground), (Color) pickedText.getTag(R.id.dialog_change_theme_background));
					pickedText.setText(txt);
					Theme theme = ThemedViews.getFromThemeName(txt);
					// The allowed backgrounds depend on the foreground, so the background row is
					// rebuilt after every foreground pick.
					setupBackground();
					// The preview and the button text change only when the pair names a theme.
					// Otherwise they keep the last valid theme.
					if (theme != null) {
						previewButton.setText(txt);
						ThemedViews.changeViewGroupTheme(preview, theme, true);
					}
				}
			});
			
			// Grid buttons are styled with the theme in use, not the previewed one.
			ThemedViews.changeViewTheme(b, ThemedViews.currentTheme, currentFont.get());
			
			return b;
		}
		
	}

	private void setupBackground() {
		// Old buttons are removed first; otherwise each rebuild would append another full row.
		backgrounds.removeAllViews();
		for (final Color c : ThemeUtils.getBackground((Color) pickedText.getTag(R.id.dialog_change_theme_foreground))) {
			Button b = new VibratingButton(ThemePicker.this);
			b.setText(themeUtils.getColorName(c));
			b.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pickedText.setTag(R.id.dialog_change_theme_background, c);
					String txt = themeUtils.getPickedText((Color) pickedText.getTag(R.id.dialog_change_theme_foreground), (Color) pickedText.getTag(R.id.dialog_change_theme_background));
					pickedText.setText(txt);
					Theme theme = ThemedViews.getFromThemeName(txt);
					// Replaces the grid's adapter so the foreground list matches the new
					// background.
					setupForeground();
					if (theme != null) {
						previewButton.setText(txt);
						ThemedViews.changeViewGroupTheme(preview, theme, true);
					}
				}
			});
			backgrounds.addView(b, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		// Styles the whole row once, after all the buttons are added.
		ThemedViews.changeViewGroupTheme(backgrounds, ThemedViews.currentTheme, true);
	}
	
	private CompoundButton.OnCheckedChangeListener vibrationCheckListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				// Medium is set before the dialog opens, so dismissing the dialog without pressing
				// a button leaves vibration on at medium length.
				currentVibrationDuration = UiUtils.VIBRATION_MEDIUM;

				//Pick the duration.
				new DialogBuilder.AlertDialog(ThemePicker.this)
				.setMsg(R.string.dialog_change_theme_feedback_vibration_body)
				.setPositiveButton(R.string.dialog_change_theme_feedback_vibration_short, new OnClickListener() {
					@Override
					public void onClick(View v) {
						currentVibrationDuration = UiUtils.VIBRATION_SHORT;
					}
				})
				.setNeutralButton(R.string.dialog_change_theme_feedback_vibration_medium, new OnClickListener() {
					@Override
					public void onClick(View v) {
						currentVibrationDuration = UiUtils.VIBRATION_MEDIUM;
					}
				})
				.setNegativeButton(R.string.dialog_change_theme_feedback_vibration_long,new OnClickListener() {
					@Override
					public void onClick(View v) {
						currentVibrationDuration = UiUtils.VIBRATION_LONG;
					}
				})
				.show();
			} else {
				// Unchecking turns vibration off; OK then sends 0.
				currentVibrationDuration = 0;
			}
		}
	};

	private RadioGroup.OnCheckedChangeListener fontListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			// Any other id, such as the none-selected -1, leaves currentFont unchanged.
			case R.id.dialog_change_theme_font_default:
				currentFont = Font.DEFAULT;
				break;

			case R.id.dialog_change_theme_font_monospace:
				currentFont = Font.MONOSPACE;
				break;

			case R.id.dialog_change_theme_font_serif:
				currentFont = Font.SERIF;
				break;
			}

			// Re-fonts the root layout at once to give a live preview.
			ThemedViews.changeViewGroupTheme((ViewGroup) findViewById(R.id.theme_picker_root), currentFont.get());
		}
	};

	@Override
	protected void updateUI() {
		// The decor view covers the whole window, so every view is restyled with the working font.
		ThemedViews.setCurrentTheme((ViewGroup) getWindow().getDecorView(), ThemedViews.currentTheme, currentFont.get());
		
		// Detached so that check() does not fire fontListener and restyle the layout again.
		changeFont.setOnCheckedChangeListener(null);
		if (currentFont.equals(Font.DEFAULT)) {
			changeFont.check(R.id.dialog_change_theme_font_default);
		} else if (currentFont.equals(Font.MONOSPACE)) {
			changeFont.check(R.id.dialog_change_theme_font_monospace);
		} else if (currentFont.equals(Font.SERIF)) {
			changeFont.check(R.id.dialog_change_theme_font_serif);
		} else {
			// A font from FontPicker matches none of the three options, so the selection is
			// cleared.
			changeFont.check(-1);
		}
		changeFont.setOnCheckedChangeListener(fontListener);
		
		// Detached because setChecked(true) would otherwise open the duration dialog and overwrite
		// currentVibrationDuration with medium.
		checkVibration.setOnCheckedChangeListener(null);
		try {
			// The box is only ever checked here; a duration of 0 leaves it in its current state.
			if (service.getVibrationDuration() > 0) {
				checkVibration.setChecked(true);
			}
		} catch (RemoteException e) {
			//Nothing to do here...
		}
		checkVibration.setOnCheckedChangeListener(vibrationCheckListener );
	}
}
