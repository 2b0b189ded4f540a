/*
 * Dialog with one button that stops the current recording. The click cancels any alarm holding the
 * ACTION_STOP_REC broadcast and asks the service to stop recording. It hides notification 1 when
 * SMS notification is enabled, and finishes even if a service call fails. updateUI does nothing
 * here.
 */
package com.talvelia.totalrecall.market;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageButton;

import com.talvelia.totalrecall.market.service.RecordingOperations;

public class StopRecording extends TotalRecallServiceActivity {

	private ImageButton stopRecButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.stop_recording_dialog);
		stopRecButton = (ImageButton) findViewById(R.id.stop_recording_dialog_img_btn);

		stopRecButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// AlarmManager.cancel only removes an alarm whose PendingIntent matches, so the
				// action and request code 0 must stay in step with wherever the alarm is
				// scheduled.
				Intent stopRecIntent = new Intent(RecordingOperations.ACTION_STOP_REC);
				PendingIntent stopRecPendingIntent = PendingIntent.getBroadcast(StopRecording.this, 0,
					stopRecIntent, PendingIntent.FLAG_ONE_SHOT);
				AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(stopRecPendingIntent);

				try {
					service.stopRecording(false);
					if (service.isSmsNotificationEnabled())
						service.hideNotification(1);
				} catch (RemoteException e) {
					// A service failure is only logged, and the dialog still closes below.
					e.printStackTrace();
				}

				finish();
			}
		});

	}

	@Override
	protected void updateUI() {

	}

}
