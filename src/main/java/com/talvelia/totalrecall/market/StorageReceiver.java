/*
 * Copies the current external storage state into the application singleton whenever a broadcast
 * arrives.
 */
package com.talvelia.totalrecall.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

public class StorageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The state is read from Environment, not from the intent, so which broadcast arrived
		// makes no difference.
		String state = Environment.getExternalStorageState();
		TotalRecallApplication.getInstance().setStorageState(state);
	}
}
