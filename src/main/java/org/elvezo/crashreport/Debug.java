package org.elvezo.crashreport;

import android.content.Context;

import java.util.GregorianCalendar;

public final class Debug {
	public static final boolean DEBUG = false;
	public static boolean SHOULD_EXPIRE = false;
	private static final String ALLOWED_VERSION = "1.5.8";
	public static final long EXPIRATION = new GregorianCalendar(2010, 11, 30).getTimeInMillis();
	
	/**
	 * Debug print hook; currently does nothing.
	 * 
	 * @param line - The message to 'Log'
	 */
	public static final void p (Object line) {
	}

	/**
	 * Always returns false; the app is never forced to finish.
	 */
	public static final boolean checkForFinish (final Context context) {
		return false;
	}	
}
