package org.elvezo.crashreport;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.talvelia.totalrecall.market.R;

import java.io.File;

/**
 * This activity is used to show the debug log screen to the user.<br>
 * This activity asks the user if to send the log file through email, if the user
 * agrees an email app is called with the 'to' field, the subject and the body taken from the
 * string resources (debug_email, debug_subject, debug_body) and the log file attached!
 */
public class DebugActivity extends Activity {
	public static final String LOG_FILE_NAME = "elvezo_log_report.gz";
	
	private File file;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crash_activity_layout);
		
		setTitle(R.string.debug_title);
		
		TextView crashText = (TextView) findViewById(R.id.crash_activity_message);
		crashText.setText(R.string.debug_message);
		
		file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), LOG_FILE_NAME);
		
		if (file.exists()) {
			findViewById(R.id.crash_button_send).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					emailIntent.setType("text/plain");
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.debug_email)});
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.debug_subject));
					emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.debug_body));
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
