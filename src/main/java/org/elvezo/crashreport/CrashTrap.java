package org.elvezo.crashreport;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.zip.GZIPOutputStream;

public final class CrashTrap {
	private static final String TAG = "CrashTrap";

	private static Context context;

	// The handler that was in place before start, which ends the app after a crash.
	private static Thread.UncaughtExceptionHandler previous;

	/**
	 * This is a short representation of what happens when an app crashes (using this mechanism)<br>
	 * After this method is called and an uncaught exception did occur, all the device information
	 * is written to the log. Then the whole log (logcat dump) is written gzipped to a file called
	 * 'elvezo_log_report.gz' on the external storage, and the {@link CrashActivity} is started so
	 * the user can choose to send the file to someone.<br>
	 * The whole idea is to warp this mechanism in a nice UI for the user to choose what to do or at 
	 * least comfort her while a crash occurs - let her know that we are sorry or something...
	 * 
	 * @param context - The context
	 */
	public static void start (Context context) {
		CrashTrap.context = context;

		// If we want to use this feature - start it.
		if (Thread.getDefaultUncaughtExceptionHandler() != uncaughtExceptionHandler)
			previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
	}

	/**
	 * This method will stop the uncaught exception trap mechanism leaving the default one instead.
	 */
	public static void stop () {
		Thread.setDefaultUncaughtExceptionHandler(previous);
	}

	/**
	 * Read logs and save to SDCard
	 */
	public static void getLogs () {
		new ReadLogThread(true).start();
	}

	/**
	 * This is the uncaught exception handler that will be called when ever an exception occurs
	 * and the app is closing forcibly!
	 */
	private static final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {

		public void uncaughtException(Thread thread, Throwable ex) {
			// First log device information
			String str = "BOARD: " + Build.BOARD; Log.i(TAG, str); 
			str = "BRAND: " + Build.BRAND; Log.i(TAG, str); 
			str = "CPU_ABI: " + Build.CPU_ABI; Log.i(TAG, str); 
			str = "DEVICE: " + Build.DEVICE; Log.i(TAG, str); 
			str = "DISPLAY: " + Build.DISPLAY; Log.i(TAG, str); 
			str = "FINGERPRINT: " + Build.FINGERPRINT; Log.i(TAG, str); 
			str = "HOST: " + Build.HOST; Log.i(TAG, str); 
			str = "ID: " + Build.ID; Log.i(TAG, str); 
			str = "MANUFACTURER: " + Build.MANUFACTURER; Log.i(TAG, str); 
			str = "MODEL: " + Build.MODEL; Log.i(TAG, str); 
			str = "PRODUCT: " + Build.PRODUCT; Log.i(TAG, str); 
			str = "TAGS: " + Build.TAGS; Log.i(TAG, str); 
			str = "TIME: " + Build.TIME; Log.i(TAG, str); 
			str = "TYPE: " + Build.TYPE; Log.i(TAG, str); 
			str = "USER: " + Build.USER; Log.i(TAG, str); 
			str = "VERSION.CODENAME: " + Build.VERSION.CODENAME; Log.i(TAG, str); 
			str = "VERSION.INCREMENTAL: " + Build.VERSION.INCREMENTAL; Log.i(TAG, str); 
			str = "VERSION.RELEASE: " + Build.VERSION.RELEASE; Log.i(TAG, str); 
			str = "VERSION.SDK: " + Build.VERSION.SDK; Log.i(TAG, str); 
			str = "VERSION.SDK_INT: " + Build.VERSION.SDK_INT; Log.i(TAG, str); 

			// Get application details
			PackageManager pm = context.getPackageManager();
			String pn = context.getPackageName();
			try {
				PackageInfo pinfo = pm.getPackageInfo(pn, 0);

				str = "\nApplication info:\nPackage name: " + pn; Log.i(TAG, str);
				str = "Version name: " + pinfo.versionName; Log.i(TAG, str);
				str = "Version code: " + pinfo.versionCode; Log.i(TAG, str);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			Log.e(TAG, "Uncaught exception that caused app to crash follows", ex);
			// The log is saved and CrashActivity asked for before the previous handler ends the app.
			new ReadLogThread().run();
			if (previous != null)
				previous.uncaughtException(thread, ex);
		}

	};

	private static class ReadLogThread extends Thread {
		private boolean debug = false;
		
		public ReadLogThread() {}
		public ReadLogThread(boolean dbg) {
			debug = dbg;
		}
		
		@Override
		public void run() {
			ReadableByteChannel in = null;
			WritableByteChannel out = null;

			try {
				Process pslogs = Runtime.getRuntime().exec(
						new String[] { "logcat", "-d", "-v", "long" });

				in = Channels.newChannel(pslogs.getInputStream());

				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), CrashActivity.LOG_FILE_NAME);
				out = Channels.newChannel(new GZIPOutputStream(new FileOutputStream(file)));

				ByteBuffer buf = ByteBuffer.allocateDirect(8192);
				buf.order(ByteOrder.nativeOrder());
				while (in.read(buf) > 0) {
					buf.flip();
					out.write(buf);
					buf.clear();
				}

				out.close();
				in.close();

				Intent intent = new Intent(context, (debug ? DebugActivity.class : CrashActivity.class));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
				pending.send();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					out.close();
				} catch (Exception e) {}
				try {
					in.close();
				} catch (Exception e) {}
			}
		}
	}
}
