package org.elvezo.crashreport;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.talvelia.totalrecall.market.R;

import java.io.File;

/**
 * This activity is used to show the crash screen to the user.<br>
 * This activity asks the user if to send the crash report log file through email, if the user
 * agrees an email app is called with the 'to' field, the subject and the body taken from the
 * string resources (crash_email, crash_subject, crash_body) and the log file attached!
 */
public class CrashActivity extends Activity {
	public static final String LOG_FILE_NAME = "elvezo_log_report.gz";
	public static final String ACTION_CONFIRM = 
		"org.elvezo.crashreport.totalrecall.market.CONFIRM";
	
	private File file;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crash_activity_layout);
		
		file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), LOG_FILE_NAME);
		
		if (file.exists()) {
			findViewById(R.id.crash_button_send).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					emailIntent.setType("text/plain");
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.crash_email)});
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.crash_subject));
					emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.crash_body));
					emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					startActivity(emailIntent);
					
					finish();
				}
			});
		}
		else {
			findViewById(R.id.crash_button_send).setEnabled(false);
		}

		findViewById(R.id.crash_button_dont_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
