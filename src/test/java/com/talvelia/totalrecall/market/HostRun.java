/*
 * Launches the app's launcher activity in Robolectric and prints a text outline of its first
 * screen. The launcher is found by resolving a MAIN/LAUNCHER intent limited to the app's package.
 * print then walks the decor view depth-first and writes one line per visible WebView or non-empty
 * TextView.
 */
package com.talvelia.totalrecall.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host and prints what the first screen shows:
 * {@code mvn -B -q test -Dtest=HostRun}. Robolectric creates the real application; TestHost binds
 * the service as Android would; the manifest's launcher activity is launched.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {

	@Test
	public void run() throws Exception {
		TestHost.register();
		Application app = RuntimeEnvironment.getApplication();
		// Limiting the intent to the app's own package resolves the manifest's launcher activity
		// rather than another app's.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ActivityInfo info = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
		// Sets the component so the intent given to the activity names the class being built.
		launcher.setClassName(info.packageName, info.name);
		Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();
		// Runs posted main-thread work so the screen is complete before it is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + info.name);
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Invisible or gone views are skipped together with everything under them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A WebView prints the URL it last loaded rather than its children.
		if (view instanceof WebView) {
			System.out.println("[page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String box = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
			System.out.println(box + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			// Children are visited in order, so lines appear depth-first in layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
