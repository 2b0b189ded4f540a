/*
 * Starts and stops a recording for the owning service, writing through a MediaRecorder or, when
 * audioFormat is 4004, through the service's WAV recorder. Recording state lives in the service's
 * fields (recorder, isRecording, current file, type, phone and start time), plus the stream field
 * here and the static CURRENTLY_RECORDING flag. startNewRecord takes the wake lock, speakerphone
 * and solo stream before building the recorder. stopRecording gives them back, stops the recorder
 * and then either prompts to save or saves over the binder. A failed start goes through
 * startFailed so the taken resources are returned.
 */
package com.talvelia.totalrecall.market;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WizardState {

	/**
	 * Static, so it can be read without an instance; set only after a start succeeds and cleared
	 * when stopRecording handles a recorded file.
	 */
	public static boolean CURRENTLY_RECORDING = false;
	private final ITotalRecallService binder;
	private final TotalRecallService service;
	/**
	 * Audio source of the current recording; Integer.MIN_VALUE means none was chosen, which lets
	 * startFailed skip undoing the solo stream.
	 */
	private int stream = Integer.MIN_VALUE;

	public WizardState(final TotalRecallService service,
			final ITotalRecallService binder) {
		this.service = service;
		this.binder = binder;
	}

	/**
	 * type is a CallType ordinal. When the don't-record-with-Bluetooth setting is on and A2DP or
	 * SCO audio is active, nothing is recorded; a RemoteException while reading the setting is
	 * logged and recording goes ahead.
	 */
	public void startNewRecord(String phone, int type) {

		try {
			if (binder.isDontRecordWithBTHeadset()) {
				final AudioManager audioManager = TotalRecallApplication.getInstance().getAudioManager();
				if (audioManager.isBluetoothA2dpOn()){
					return;
				}
				if (audioManager.isBluetoothScoOn()){
					return;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		CallType newCallType = CallType.fromOrdinal(type);
		
		if (service.recordingWakeLock)
			service.wl.acquire();

		if (service.speakerPhone)
			if (!service.audioManager.isSpeakerphoneOn())
				service.audioManager.setSpeakerphoneOn(true);

		// The file, recorder and state fields are set up only for an audioFormat above -1.
		if (service.audioFormat > -1)
			try {
				
				new File(service.destination).mkdirs();
				
				File file = new File(service.destination
										+ service.getFileName(phone, newCallType));
				file.createNewFile();

				// The stream exists to hand its descriptor to MediaRecorder; the WAV path is given
				// the file path instead.
				FileOutputStream fos = new FileOutputStream(file);

				service.isRecording = true;
				// Dictation (USER) always records the microphone; call types use the source
				// configured through the binder.
				stream = (newCallType == CallType.USER) ? MediaRecorder.AudioSource.MIC
														: service.binder.getRecorderAudioSource();
				// format 4004 is the WAV recorder
				boolean isWav = (service.audioFormat == 4004);
				if (isWav) {
					service.binder.prepareWAVRecord(stream, file.getPath());
				} else {
					service.recorder = new MediaRecorder();
					service.recorder.setAudioSource(stream);
					service.recorder.setOutputFormat(service.audioFormat);
					service.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					service.recorder.setOutputFile(fos.getFD());
				}

				if (service.streamSolo)
					service.audioManager.setStreamSolo(stream, true);

				boolean attachListener = false;
				// Limits are set on MediaRecorder only here; for WAV they are passed to
				// startWAVRecord. Max duration is in seconds, so 90 becomes 90000 ms.
				if ((service.maxSizeEnabled) && !isWav) {
					service.recorder.setMaxFileSize(service.maxSize);
					attachListener = true;
				}
				if (service.maxDurationEnabled && !isWav) {
					service.recorder
							.setMaxDuration((int) service.maxDuration * 1000);
					attachListener = true;
				}
				if (attachListener) 
					if (!isWav)
						service.recorder
								.setOnInfoListener(service.onInfoListener);

				if (isWav)
					startWAVRecord(	service.maxSizeEnabled,
									service.maxDurationEnabled,
									service.maxSize,
									service.maxDuration);
				else {
					service.recorder.prepare();
					service.recorder.start();
				}
				// The recorder holds its own copy of the descriptor once prepared.
				fos.close();

				// These fields are filled in only after the recorder started, so an exception
				// above leaves them from the previous recording.
				service.currentlyRecordedFile = file;
				service.currentRecordStart = System.currentTimeMillis();
				service.currentlyRecordingType = newCallType;
				service.currentFormat = service.audioFormat;
				service.currentPhone = phone;
				// Dictation swaps notification 3 for 2 and other types swap 5 for 4; stopRecording
				// swaps them back.
				if (type == CallType.USER.ordinal())
					if (service.dictNotificationOn){
						service.binder.hideNotification(3);
						service.binder.showNotification(2);
					}
				if (type != CallType.USER.ordinal())
					if (service.manualRecordingNotif){
						service.binder.hideNotification(5);
						service.binder.showNotification(4);
					}
				CURRENTLY_RECORDING = true;
				if (binder.isToastsAllowed())
					Toast.makeText(service, "Recording...", Toast.LENGTH_LONG)
							.show();
				service.sendBroadcast(new Intent(QuickRecordWidget.REFRESH));
			} catch (IllegalStateException e) {
				e.printStackTrace();
				startFailed();
			} catch (IOException e) {
				e.printStackTrace();
				startFailed();
			} catch (Exception e) {
				e.printStackTrace();
				startFailed();
			}
	}

	/**
	 * A recording that failed to start keeps nothing: the recorder is released, and the wake lock,
	 * speakerphone and solo stream taken for it are let go.
	 */
	private void startFailed() {
		service.isRecording = false;
		// Release errors are swallowed so the wake lock, speakerphone and solo cleanup below still
		// run.
		try {
			if (service.audioFormat == 4004)
				service.mWavRecorder.release();
			else
				service.recorder.release();
		} catch (Exception e) {
		}
		if (service.wl.isHeld())
			service.wl.release();
		if (service.speakerPhone)
			service.audioManager.setSpeakerphoneOn(false);
		if (service.streamSolo && stream != Integer.MIN_VALUE)
			service.audioManager.setStreamSolo(stream, false);
		stream = Integer.MIN_VALUE;
	}

	/**
	 * Limits and the handler are set before prepare and start.
	 */
	public void startWAVRecord(	boolean maxSizeEnabled,
								boolean maxDurationEnabled,
								long maxSize, long maxDuration) {
		service.mWavRecorder.setRestrictions(maxSizeEnabled,
												maxDurationEnabled,
												maxSize,
												maxDuration);
		service.mWavRecorder.setHandler(service.handler);
		service.mWavRecorder.prepare();
		service.mWavRecorder.start();

	}

	/**
	 * Cleanup of notifications, wake lock, speakerphone and solo stream runs even when nothing is
	 * recording; forceQuickStop picks the toast text and skips the save prompt.
	 */
	public void stopRecording(boolean forceQuickStop) {

		if (service.dictNotificationOn) {
			try {
				service.binder.hideNotification(2);
			} catch (RemoteException e1) {}
			try {
				service.binder.showNotification(3);
			} catch (RemoteException e1) {}
		}
			
		if (service.manualRecordingNotif) {
			try {
				service.binder.hideNotification(4);
			} catch (RemoteException e1) {}
			try {
				service.binder.showNotification(5);
			} catch (RemoteException e1) {}
		}

		try {

			if (service.wl.isHeld())
				service.wl.release();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (service.speakerPhone)
			if (service.audioManager.isSpeakerphoneOn())
				service.audioManager.setSpeakerphoneOn(false);

		if (service.streamSolo)
			service.audioManager.setStreamSolo(stream, false);
		
		stream = Integer.MIN_VALUE;

		// The recorder is only stopped while isRecording is set, so a second call skips it.
		if (service.isRecording) {

			if (service.audioFormat == 4004) {
				stopWAVRecord();
			} else {

				// stop() and reset() are guarded separately, so a failed stop still resets and
				// releases the recorder. Each recording makes a new one.
				try {
					service.recorder.stop();
				} catch (Exception e) {
				}
				try {
					service.recorder.reset();
					service.recorder.release();
				} catch (Exception e) {
				}

			}

			final String msg;
			if (forceQuickStop)
				msg = "Manual Recording Has Stopped - Please Restart After the Call";
			else
				msg = "Stopped recording";

			try {
				if (binder.isToastsAllowed())
					Toast.makeText(service, msg, Toast.LENGTH_LONG).show();
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			service.isRecording = false;
		}

		if (service.currentlyRecordedFile != null) {
			try {
				// Without a forced stop, the prompt setting or a dictation leads to promptForSave,
				// but only once the phone is idle; during a call nothing is saved here.
				if (!forceQuickStop
						&& (service.prompt
							|| (service.currentlyRecordingType == CallType.USER))) {

					TelephonyManager telMgr = (TelephonyManager) service
							.getSystemService(Context.TELEPHONY_SERVICE);
					if (telMgr.getCallState() == TelephonyManager.CALL_STATE_IDLE)
						service.promptForSave();

				} else {
					if (service.currentlyRecordedFile != null) {

						// Saving over the binder runs on its own thread, so the caller does not
						// wait for it. The name and type are read before the fields are reset.
						final String name = service.currentlyRecordedFile.getName();
						final int recordedType = service.currentlyRecordingType.ordinal();
						Thread t = new Thread() {

							@Override
							public void run() {
								try {
									service.binder.saveFile(name, recordedType);
								} catch (RemoteException e) {
									e.printStackTrace();
								}
							}
						};
						t.start();
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			// Type, flag and widget are reset only when a file was recorded.
			service.currentlyRecordingType = CallType.NONE;
			CURRENTLY_RECORDING = false;
			service.sendBroadcast(new Intent(QuickRecordWidget.REFRESH));
		}

	}

	/**
	 * Does nothing if the service has no WAV recorder.
	 */
	private void stopWAVRecord() {
		if (service.mWavRecorder != null) {
			service.mWavRecorder.stop();
			service.mWavRecorder.release();
		}
	}

}
