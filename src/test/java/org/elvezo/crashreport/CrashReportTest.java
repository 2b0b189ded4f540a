/*
 * Drives the crash path under Robolectric: CrashTrap catches an uncaught exception on an app
 * thread, passes it on to the previous default handler, writes a gzipped log to external storage
 * and starts CrashActivity, whose send button shares that file and whose other button only closes
 * the activity.
 */
package org.elvezo.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.talvelia.totalrecall.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void anUncaughtExceptionSavesTheLogAndOffersToSendIt() throws Exception {
		// TotalRecallApplication.onCreate installs CrashTrap over the system's handler, which ends the
		// app; crash a thread of the app.
		Throwable[] ended = new Throwable[1];
		// Set before CrashTrap.start so that the exception reaches this handler, as the first
		// assertion checks, instead of the system's handler.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> ended[0] = e);
		CrashTrap.start(RuntimeEnvironment.getApplication());
		Thread crashing = new Thread(() -> { throw new IllegalStateException("test crash"); });
		crashing.start();
		crashing.join();
		// The log is written on a ReadLogThread, found here by class name; joining it keeps the
		// file reads below from running before the write ends.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().endsWith("CrashTrap$ReadLogThread")) t.join();

		assertEquals("test crash", ended[0].getMessage());

		File gz = new File(Environment.getExternalStorageDirectory(), CrashActivity.LOG_FILE_NAME);
		try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(gz))) {
			String log = new String(in.readAllBytes());
			// The log itself is the failure message, so a failed check prints what was written.
			assertTrue(log, log.contains("arguments: -d -v long"));
		}

		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
		Activity crash = Robolectric.buildActivity(CrashActivity.class, started).setup().get();
		crash.findViewById(R.id.crash_button_send).performClick();
		Intent send = shadowOf(crash).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(gz), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(crash.isFinishing());

		// Builds a new activity from the same intent, since the first one has finished.
		crash = Robolectric.buildActivity(CrashActivity.class, started).setup().get();
		crash.findViewById(R.id.crash_button_dont_send).performClick();
		assertTrue(crash.isFinishing());
	}
}
