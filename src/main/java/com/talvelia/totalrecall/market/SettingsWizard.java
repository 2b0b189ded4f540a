/*
 * Lets the user choose the recording audio source and four recording toggles. updateUI fills the
 * widgets from the service. Done writes every widget back and then finishes the activity. Nothing
 * is sent while the user changes widgets, so leaving without Done keeps the service's values.
 */
package com.talvelia.totalrecall.market;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * The manual counterpart of RecordingSettingsWizard: the five WizardSettings picked by hand.
 * Strategies 1, 2 and 3 are the audio sources of the auto tests A, B and C. The screen shows the
 * service's values and sends them back only on Done.
 */
public class SettingsWizard extends TotalRecallServiceActivity {

	private RadioGroup strategy;
	private CheckBox wakeLock;
	private CheckBox recordAfterStart;
	private CheckBox speakerPhone;
	private CheckBox streamSolo;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_wizard);
		((TextView) findViewById(R.id.activity_settings_wizard_your_model)).setText(getString(R.string.activity_settings_wizard_your_model) + " " + Build.MODEL);
		strategy = (RadioGroup) findViewById(R.id.activity_settings_wizard_radio_group);
		wakeLock = (CheckBox) findViewById(R.id.activity_settings_wizard_wake_lock);
		recordAfterStart = (CheckBox) findViewById(R.id.activity_settings_wizard_record_after_start);
		speakerPhone = (CheckBox) findViewById(R.id.activity_settings_wizard_speaker_phone);
		streamSolo = (CheckBox) findViewById(R.id.activity_settings_wizard_stream_solo);

		findViewById(R.id.activity_settings_wizard_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Only the three strategy ids change the audio source. With no radio button
					// checked, the stored source is left as it was.
					switch (strategy.getCheckedRadioButtonId()) {
						case R.id.activity_settings_wizard_strategy_1 : service.setRecorderAudioSource(MediaRecorder.AudioSource.VOICE_DOWNLINK); break;
						case R.id.activity_settings_wizard_strategy_2 : service.setRecorderAudioSource(MediaRecorder.AudioSource.VOICE_CALL); break;
						case R.id.activity_settings_wizard_strategy_3 : service.setRecorderAudioSource(MediaRecorder.AudioSource.VOICE_UPLINK); break;
					}
					// The four toggles are written on every Done, even when they did not change.
					service.setRecordingWakeLock(wakeLock.isChecked());
					service.setRecordAfterCallStart(recordAfterStart.isChecked());
					service.setSpeakerPhone(speakerPhone.isChecked());
					service.setStreamSolo(streamSolo.isChecked());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				// finish runs even after a RemoteException, so a failed save still closes the
				// screen.
				finish();
			}
		});
	}

	/**
	 * No listeners are attached to these widgets, so setting them here sends nothing back. Only
	 * Done writes.
	 */
	@Override
	protected void updateUI() {
		try {
			switch (service.getRecorderAudioSource()) {
				case MediaRecorder.AudioSource.VOICE_DOWNLINK : strategy.check(R.id.activity_settings_wizard_strategy_1); break;
				case MediaRecorder.AudioSource.VOICE_CALL : strategy.check(R.id.activity_settings_wizard_strategy_2); break;
				case MediaRecorder.AudioSource.VOICE_UPLINK : strategy.check(R.id.activity_settings_wizard_strategy_3); break;
				// Any other source leaves no strategy checked.
				default : strategy.clearCheck();
			}
			wakeLock.setChecked(service.isRecordingWakeLock());
			recordAfterStart.setChecked(service.isRecordAfterCallStart());
			speakerPhone.setChecked(service.isSpeakerPhone());
			streamSolo.setChecked(service.isStreamSolo());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
