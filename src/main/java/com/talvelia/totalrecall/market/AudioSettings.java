/*
 * Shows and edits the recorder settings kept by the remote service: output format, maximum and
 * minimum duration limits with their enable flags, maximum size and destination folder. updateUI
 * reads every value from the inherited service field and writes it into the widgets with the
 * listeners detached. User edits then flow back the other way: radio and checkbox listeners call
 * service setters directly. The value buttons open picker activities whose results arrive in
 * onActivityResult, which stores them in the service and calls updateUI again. Every remote call
 * catches RemoteException and only prints it.
 */
package com.talvelia.totalrecall.market;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.elvezo.ui.DialogBuilder;
import org.elvezo.ui.LogicalRadioGroup;

public class AudioSettings extends TotalRecallServiceActivity {
	/**
	 * Request codes that tell onActivityResult which picker has returned; each must be distinct.
	 */
	private static final int REQUEST_DURATION = 1;
	private static final int REQUEST_SIZE = 2;
	private static final int REQUEST_DESTINATION = 3;
	private static final int REQUEST_MIN_DURATION = 4;
	
	private LogicalRadioGroup lRadioGroup;
	private CheckBox maxDurationEnabled;
	private CheckBox minDurationEnabled;
	private CheckBox maxSizeEnabled;
	private Button maxDuration;
	private Button minDuration;
	private Button maxSize;
	private EditText destination;
	private Button recordingStrategy;
	
	/**
	 * Hold the values last read from the service in updateUI. The click handler passes them to the
	 * pickers as starting values, and onActivityResult uses them as the fallback when an extra is
	 * missing. They stay at 0 until the first updateUI.
	 */
	private final MaxDuration duration = new MaxDuration(0L);
	private final MaxDuration minimumDuration = new MaxDuration(0L);
	private final MaxSize size = new MaxSize(0L);
	
	/**
	 * Maps the checked format button to an output format for the service. It only runs on user
	 * changes, because updateUI detaches it while checking buttons itself.
	 */
	private final LogicalRadioGroup.LogicalChangeListener radioGroupListener = new LogicalRadioGroup.LogicalChangeListener() {
		@Override
		public void onCheckedChanged(final int checkedId, final boolean isChecked) {
			try {
				switch (checkedId) {
					case R.id.audio_type_3gpp : service.setAudioFormat(MediaRecorder.OutputFormat.THREE_GPP); break;
					case R.id.audio_type_mpeg4 : service.setAudioFormat(MediaRecorder.OutputFormat.MPEG_4); break;
					case R.id.audio_type_amr : service.setAudioFormat(MediaRecorder.OutputFormat.AMR_NB); break;
					// The alert and the format change happen in the same call, and 4004 must match
					// the value updateUI tests for to check the WAV button.
					case R.id.audio_type_wav: 
						displayWAVAlert();
						// custom WAV format code
						service.setAudioFormat(4004); 
					break;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};
	private void displayWAVAlert() {
		new DialogBuilder.AlertDialog(this)
			.setTitleText(R.string.wave_alert_title)
			.setMsg(R.string.wave_alert_message)
			.setPositiveButton(R.string.ok, null)
			.show();
	}
	
	/**
	 * Each checkbox toggles only its enable flag; the limit value is set separately through its
	 * button.
	 */
	private final CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			try {
				switch (buttonView.getId()) {
					case R.id.max_duration : service.setMaxDurationEnabled(isChecked); break;
					case R.id.min_duration : service.setMinDurationEnabled(isChecked); break;
					case R.id.max_size : service.setMaxSizeEnabled(isChecked); break;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};
	
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Each value button opens a picker preloaded with the current value. The chosen value
			// comes back in onActivityResult under the matching request code.
			switch (v.getId()) {
				case R.id.max_duration_value :
					Intent durationPicker = new Intent(AudioSettings.this, DurationPickerDialog.class);
					durationPicker.putExtra(DurationPickerDialog.EXTRA_DURATION, duration.getDuration());
					startActivityForResult(durationPicker, REQUEST_DURATION);
					break;
				case R.id.min_duration_value :
					Intent minDurationPicker = new Intent(AudioSettings.this, DurationPickerDialog.class);
					minDurationPicker.putExtra(DurationPickerDialog.EXTRA_DURATION, minimumDuration.getDuration());
					startActivityForResult(minDurationPicker, REQUEST_MIN_DURATION);
				break;
				case R.id.max_size_value :
					Intent sizePicker = new Intent(AudioSettings.this, SizePickerDialog.class);
					sizePicker.putExtra(SizePickerDialog.EXTRA_SIZE, size.getSize());
					startActivityForResult(sizePicker, REQUEST_SIZE);
					break;
				case R.id.destination :
					Intent destinationPicker = new Intent(AudioSettings.this, DestinationPickerDialog.class);
					// Passing true here makes the picker's showFiles flag false.
					destinationPicker.putExtra(DestinationPickerDialog.EXTRA_DIRECTORIES, true);
					startActivityForResult(destinationPicker, REQUEST_DESTINATION);
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_settings);
		// Groups the four format buttons so updateUI can check one by its view id.
		lRadioGroup = new LogicalRadioGroup(findViewById(R.id.audio_type_3gpp),
											 findViewById(R.id.audio_type_mpeg4),
											 findViewById(R.id.audio_type_amr),
											 findViewById(R.id.audio_type_wav));
		maxDurationEnabled = (CheckBox) findViewById(R.id.max_duration);
		minDurationEnabled = (CheckBox) findViewById(R.id.min_duration);
		maxSizeEnabled = (CheckBox) findViewById(R.id.max_size);
		maxDuration = (Button) findViewById(R.id.max_duration_value);
		minDuration = (Button) findViewById(R.id.min_duration_value);
		maxSize = (Button) findViewById(R.id.max_size_value);
		destination = (EditText) findViewById(R.id.destination);
		recordingStrategy = (Button) findViewById(R.id.recording_strategy);
		
		// The destination field opens the folder picker on click rather than relying on typing
		// alone.
		maxDuration.setOnClickListener(clickListener);
		minDuration.setOnClickListener(clickListener);
		maxSize.setOnClickListener(clickListener);
		destination.setOnClickListener(clickListener);

		// Offers a choice between two wizard screens, started with plain startActivity, so no
		// result returns here.
		recordingStrategy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//ask user if he wants auto proceed or if he wants to set parameters manually
				new DialogBuilder.AlertDialog(AudioSettings.this)
				.setTitleText("Would you like to go through auto tests, or pick your settings manually ?")
				.setPositiveButton("Auto tests", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(AudioSettings.this, RecordingSettingsWizard.class) );
					}
				})
				.setNegativeButton("Manual settings", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(AudioSettings.this, SettingsWizard.class) );
					}
				})
				.show();
			}
		});
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Every case acts only on RESULT_OK; a cancelled picker leaves both the service and the
		// widgets unchanged. If the extra is absent, getLongExtra returns the held value, so the
		// service receives the value it already had.
		switch (requestCode) {
			case REQUEST_DURATION :
				if (resultCode == RESULT_OK) {
					long dur = data.getLongExtra(DurationPickerDialog.EXTRA_DURATION, duration.getDuration());
					try {
						service.setMaxDuration(dur);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					// Rereads the service so the button text shows the value actually stored.
					updateUI();
				}
			break;
			case REQUEST_MIN_DURATION :
				if (resultCode == RESULT_OK) {
					long dur = data.getLongExtra(DurationPickerDialog.EXTRA_DURATION, minimumDuration.getDuration());
					try {
						service.setMinDuration(dur);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					updateUI();
				}
			break;
			case REQUEST_SIZE :
				if (resultCode == RESULT_OK) {
					long s = data.getLongExtra(SizePickerDialog.EXTRA_SIZE, size.getSize());
					try {
						service.setMaxSize(s);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					updateUI();
				}
			break;
			case REQUEST_DESTINATION :
				if (resultCode == RESULT_OK) {
					// The picker returns absolute paths and only the first is used. A null or
					// empty array leaves the destination as it was, but the widgets are still
					// refreshed. updateUI then overwrites the text with service.getDestination().
					String[] sel = data.getStringArrayExtra(DestinationPickerDialog.EXTRA_SELECTION);
					if (sel != null && sel.length > 0) {
						destination.setText(sel[0]);
						try {
							service.setDestination(sel[0]);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					updateUI();
				}
			break;
		}
	}

	@Override
	protected void updateUI() {
		// Detached so that the check and setChecked calls below do not fire the listeners and echo
		// each value straight back to the service.
		lRadioGroup.setLogicalChangeListener(null);
		maxDurationEnabled.setOnCheckedChangeListener(null);
		minDurationEnabled.setOnCheckedChangeListener(null);
		maxSizeEnabled.setOnCheckedChangeListener(null);
		try {
			switch (service.getAudioFormat()) {
				case MediaRecorder.OutputFormat.THREE_GPP :
					lRadioGroup.check(R.id.audio_type_3gpp);
				break;
				case MediaRecorder.OutputFormat.MPEG_4 :
	                lRadioGroup.check(R.id.audio_type_mpeg4);
	            break;
				case MediaRecorder.OutputFormat.AMR_NB :
					lRadioGroup.check(R.id.audio_type_amr);
				break;
				case 4004:
					lRadioGroup.check(R.id.audio_type_wav);
				break;
				// A format with no matching button, such as one this screen never sets, leaves all
				// four unchecked.
				default :
					lRadioGroup.clearCheck();
			}
			
			maxDurationEnabled.setChecked(service.isMaxDurationEnabled());
			minDurationEnabled.setChecked(service.isMinDurationEnabled());
			maxSizeEnabled.setChecked(service.isMaxSizeEnabled());
			destination.setText(service.getDestination());
			// The holder objects are updated first because their toString output becomes the
			// button text.
			duration.setDuration(service.getMaxDuration());
			minimumDuration.setDuration(service.getMinDuration());
			maxDuration.setText(duration.toString());
			minDuration.setText(minimumDuration.toString());
			size.setSize(service.getMaxSize());
			maxSize.setText(size.toString());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The listeners are reattached even when a remote call above failed.
		lRadioGroup.setLogicalChangeListener(radioGroupListener);
		maxDurationEnabled.setOnCheckedChangeListener(checkBoxListener);
		minDurationEnabled.setOnCheckedChangeListener(checkBoxListener);
		maxSizeEnabled.setOnCheckedChangeListener(checkBoxListener);
	}
}
