/*
 * Turns broadcast actions into calls on the already running recording service. The binder comes
 * from peekService, which does not start the service, so every action needs it to be running. The
 * stop action honours a force-stop extra and the demo stop always forces. Each of the four start
 * actions first stops any running recording, then starts a new one of its own CallType for the
 * current call number.
 */
package com.talvelia.totalrecall.market.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.Toast;

import com.talvelia.totalrecall.market.CallType;
import com.talvelia.totalrecall.market.ITotalRecallService;
import com.talvelia.totalrecall.market.TotalRecallService;

public class RecordingOperations extends BroadcastReceiver {

	/**
	 * Action strings matched in onReceive; EXTRA_FORCE_STOP is a boolean read only for
	 * ACTION_STOP_REC, defaulting to false.
	 */
	public static final String ACTION_STOP_REC = "action_stop_rec";
	public static final String ACTION_STOP_DEMO_REC = "action_stop_demo_rec";
	
	public static final String EXTRA_FORCE_STOP = "extra_force_stop";

	public static final String ACTION_START_USER_REC = "action_start_user_rec";
	public static final String ACTION_START_MANUAL_CALL_RECORD = "action_start_manual_call_rec";

	public static final String ACTION_START_IN_REC = "action_start_in_rec";
	public static final String ACTION_START_OUT_REC = "action_start_out_rec";

	public RecordingOperations(){}
	
	@Override
	public void onReceive(Context context, final Intent intent) {
		
		ITotalRecallService service = (ITotalRecallService) peekService(context, new Intent(context, TotalRecallService.class));
		
		// A null binder means the service is not bound, so the user is told and the intent is
		// dropped.
		if (service == null){
			Toast.makeText(context, "Background service not running or killed by Android due to low resources. Open the app once to ensure the service' presense", Toast.LENGTH_LONG).show();
			return;
		} else {
	
			// The intent must carry an action, since getAction() is dereferenced directly.
			if (intent.getAction().equals(ACTION_STOP_REC)){
				
				final boolean forceStop = intent.getBooleanExtra(EXTRA_FORCE_STOP, false);
				
				try {
					service.stopRecording(forceStop);
					// Notification 1 is hidden only after stopRecording returned, and only when
					// SMS notifications are on.
					if (service.isSmsNotificationEnabled())
						service.hideNotification(1);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else 
				if (intent.getAction().equals(ACTION_STOP_DEMO_REC)){
					try {
						// A forced stop, so the recording is saved without a prompt.
						service.stopRecording(true);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}else 
					
				if (intent.getAction().equals(ACTION_START_USER_REC)){
					try {
						// Stopping unforced first lets the previous recording take the normal
						// prompt or save path before the new one begins; a null call number
						// becomes an empty string.
						if (service.isRecording())
							service.stopRecording(false);
						service.startNewRecord(TotalRecallService.getCallNumber() != null ? TotalRecallService.getCallNumber() : "", CallType.USER.ordinal());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				else 
					
				if (intent.getAction().equals(ACTION_START_MANUAL_CALL_RECORD)){
					try {
						if (service.isRecording())
							service.stopRecording(false);
						service.startNewRecord(TotalRecallService.getCallNumber() != null ? TotalRecallService.getCallNumber() : "", CallType.BOTH.ordinal());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}else 
					
				if (intent.getAction().equals(ACTION_START_IN_REC)){
					try {
						if (service.isRecording())
							service.stopRecording(false);
						service.startNewRecord(TotalRecallService.getCallNumber() != null ? TotalRecallService.getCallNumber() : "", CallType.IN.ordinal());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				else 
					
				if (intent.getAction().equals(ACTION_START_OUT_REC)){
					try {
						if (service.isRecording())
							service.stopRecording(false);
						service.startNewRecord(TotalRecallService.getCallNumber() != null ? TotalRecallService.getCallNumber() : "", CallType.OUT.ordinal());
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
		}
	}

}
