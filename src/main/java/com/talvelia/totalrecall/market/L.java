/*
 * Writes messages to the Android log under one shared tag, with one method per priority: debug,
 * warning, error and info.
 */
package com.talvelia.totalrecall.market;

import android.util.Log;

public final class L {
	public static final String TAG = "TotalRecall";

	public static void p(String msg) {
		Log.println(Log.DEBUG, TAG, msg);
	}
	
	public static void w(String msg) {
		Log.println(Log.WARN, TAG, msg);
	}

	public static void e(String msg) {
		Log.println(Log.ERROR, TAG, msg);
	}

	public static void i(String msg) {
		Log.println(Log.INFO, TAG, msg);
	}
}
