package org.elvezo.android.utils;

import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {
	private IntentUtils () {}
	/**
	 * Creates and returns an intent to call the browser to show the app in Android Market
	 * 
	 * @param packageName - Package name of the app 
	 * @return The intent that get's the user to the app in Android Market
	 */
	public static Intent getMarket(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageName));
	}

}
