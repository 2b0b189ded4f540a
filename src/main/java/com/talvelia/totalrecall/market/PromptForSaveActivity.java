/*
 * Dialog that asks the user to name a finished recording, whose proposed name and call type arrive
 * as intent extras under FILENAME and CALLTYPE. OK hands the typed name to the service's saveFile
 * on a worker thread while a progress dialog shows, then a Handler reports the result and closes
 * the activity. Discard calls saveFile with a null name and zero type. Leaving the screen without
 * choosing saves under the typed or original name. The saved flag stops onPause and Discard from
 * acting once a choice has been made.
 */
package com.talvelia.totalrecall.market;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.elvezo.ui.ThemedViews;

public class PromptForSaveActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Intent extra keys; FILENAME must name a string with an extension, CALLTYPE an int passed
	 * through unchanged to saveFile.
	 */
	public final static String FILENAME = "com.talvelia.totalrecall.Boza.FILENAME",
			CALLTYPE = "com.talvelia.totalrecall.Boza.CALLTYPE";
	private String inFileName;
	private int inCallType;
	private EditText fileNameInput;
	/**
	 * Set as soon as a save or discard starts, not when it finishes.
	 */
	private boolean saved;
	private ITotalRecallService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rename_dialog);
		ThemedViews.changeViewGroupTheme(
				(ViewGroup) findViewById(R.id.rename_dialog_root),
				ThemedViews.currentTheme,
				true);

		Bundle extras = getIntent().getExtras();
		inFileName = extras.getString(FILENAME);
		inCallType = extras.getInt(CALLTYPE);

		// label
		((TextView) findViewById(R.id.rename_old_name))
				.setText("Enter file name");

		// name
		fileNameInput = ((EditText) findViewById(R.id.rename_name));
		fileNameInput.setText(inFileName);
		Log.d("123456", inFileName);
		// Selects only the part before the last dot, so typing replaces the base name and keeps
		// the extension; for "call_01.3gp" the selection is 0 to 7. The last dot is also where
		// save takes the extension from.
		fileNameInput.setSelection(0, inFileName.lastIndexOf('.'));

		// OK button
		Button btn = (Button) findViewById(R.id.rename_ok);
		btn.setText(android.R.string.ok);
		btn.setOnClickListener(this);

		// Cancel button
		btn = (Button) findViewById(R.id.rename_cancel);
		btn.setText("Discard");
		btn.setOnClickListener(this);
		service = TotalRecallApplication.getInstance().getService();
	}

	private void save() {
		// The service is fetched again here because it may have become available after onCreate
		// ran; with no service nothing is saved and saved stays false.
		service = TotalRecallApplication.getInstance().getService();
		if (service != null) {
			// The extension includes the dot, e.g. ".3gp" from "call_01.3gp".
			String previousExtension = inFileName.substring(inFileName.lastIndexOf('.'), inFileName.length());
			String newFileName = fileNameInput.getText().toString();
			if (newFileName.length() > 0) {
				// A typed "meeting" becomes "meeting.3gp", while "meeting.3gp" is left as is.
				if (!newFileName.endsWith(previousExtension)) {
					newFileName += previousExtension;
				}
				displayProgress(newFileName);
				// Marked before the worker finishes, so an onPause while the progress dialog is up
				// does not start a second save.
				saved = true;
			} else {
				// An empty field keeps the recording's own name.
				displayProgress(inFileName);
				saved = true;
			}
		}
	}

	private void discard() {
		service = TotalRecallApplication.getInstance().getService();
		// Acts only once and never after a save has started; otherwise the activity stays open.
		if (service != null && !saved) {
			saved = true;
			try {
				service.saveFile(null, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	private void displayProgress(final String newFileName) {
		final ProgressDialog pd = ProgressDialog.show(this, "Saving file",
				"Saving file...");

		final Activity activity = this;
		// Created on the UI thread, so the dismiss, toast and finish run there. They run after
		// saveFile returns; a RemoteException from it (what 1) is told instead of the save.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if (pd.isShowing())
						pd.dismiss();
				} catch (Exception ex) {
				}
				Toast.makeText(PromptForSaveActivity.this,
						(msg.what == 0) ? "Record saved to " + newFileName : "Record could not be saved", Toast.LENGTH_SHORT)
						.show();
				activity.finish();
			}
		};
		Thread t = new Thread() {
			@Override
			public void run() {

				// Becomes the message's what value: 0 for success, 1 when saveFile threw.
				int failed = 0;
				try {
					service.saveFile(newFileName, inCallType);
				} catch (RemoteException e) {
					e.printStackTrace();
					failed = 1;
				}

				handler.sendEmptyMessage(failed);
			}
		};
		t.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rename_ok:
			save();
			break;
		case R.id.rename_cancel:
			discard();
			break;
		}
	}

	/**
	 * Leaving the dialog without a choice counts as OK, so the recording is not lost.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (!saved) {
			save();
		}
	}
}
