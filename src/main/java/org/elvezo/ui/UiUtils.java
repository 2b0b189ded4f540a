/*
 * Constants for navigation tones and vibration lengths in milliseconds.
 */
package org.elvezo.ui;

public class UiUtils {
	/**
	 * Navigation tone
	 */
	public final static int NAVIGATION_AMIGO_TONE = 1;
	public final static int NAVIGATION_TWITTER_TONE = 2;
	public final static int VIBRATION_SHORT = 45;
	public final static int VIBRATION_MEDIUM = 55;
	public final static int VIBRATION_LONG = 75;
	/**
	 * Mutable; read on each click by the vibrating widgets, and 0 or less turns vibration off.
	 */
	public static int VIBRATION = 0;
}
