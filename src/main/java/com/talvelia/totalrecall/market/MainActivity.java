/*
 * Hosts the three settings and records tabs and can require a password before they are used.
 * onCreate builds the tabs, registers the tab host and content view with the application object,
 * themes them and restores the password-checked flag. It then goes through onNewIntent to
 * checkForPassword, which opens RequirePassword for a result when a stored password decrypts to a
 * non-empty string; onActivityResult finishes on cancel and prompts again on a mismatch. onResume
 * fetches the service interface and may show the recording strategy dialog, whose checkbox writes
 * its choice straight back to the service.
 */
package com.talvelia.totalrecall.market;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.elvezo.crashreport.Debug;
import org.elvezo.ui.ThemedDialog;
import org.elvezo.ui.ThemedViews;

public class MainActivity extends TabActivity {

	/**
	 * Request code that onActivityResult matches to recognise a reply from the password screen.
	 */
	private static final int REQUEST_PASSWORD = 100;

	/**
	 * True once this instance has run the password check; it is saved under KEY_PASS_CHECKED, so
	 * an activity recreated after, for example, a rotation does not prompt again.
	 */
	private boolean checkedPass = false;

	private static final String KEY_PASS_CHECKED = "KEY_PASS_CHECKED";

	public static final String KEY_TAB_HOST = "tab_host", KEY_TAB_CONTENT = "tab_content";

	public static final String TAB_SERVICE = "tab_service", TAB_AUDIO = "tab_audio", TAB_RECORDS = "tab_records",
			TAB_WIZARD = "tab_wizard";

	private static final int DIALOG_RECORDING_STRATEGY = 8;

	/**
	 * Fetched again in every onResume; the dialog checkbox listener uses whatever value was
	 * fetched last.
	 */
	private ITotalRecallService iTotalRecallService;

	/**
	 * Limits the recording strategy prompt to one per activity instance; unlike checkedPass it is
	 * not saved in the bundle, so a recreated activity checks again.
	 */
	private boolean showedRecStrategiesDialog = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		final TabHost tabHost = getTabHost();
		// Stored under this class with KEY_TAB_HOST and KEY_TAB_CONTENT so other code can reach
		// these views; onDestroy calls getTempStuff with the same two keys.
		TotalRecallApplication.getInstance().addTempStuff(MainActivity.class, KEY_TAB_HOST, tabHost);

		TotalRecallApplication.getInstance().addTempStuff(MainActivity.class, KEY_TAB_CONTENT,
				findViewById(android.R.id.tabcontent));

		tabHost.addTab(tabHost.newTabSpec(TAB_SERVICE).setIndicator(setupTab("Service"))
				.setContent(new Intent(this, ServiceSettings.class)));
		tabHost.addTab(tabHost.newTabSpec(TAB_AUDIO).setIndicator(setupTab("Audio"))
				.setContent(new Intent(this, AudioSettings.class)));
		tabHost.addTab(tabHost.newTabSpec(TAB_RECORDS).setIndicator(setupTab("Records"))
				.setContent(new Intent(this, RecordsActivity.class)));

		// Apply actual theme on the current view
		ViewGroup currentRoot = (ViewGroup) tabHost.getCurrentView();
		ThemedViews.setCurrentTheme(currentRoot, ThemedViews.currentTheme);
		ThemedViews.changeThemedTabs(tabHost, ThemedViews.currentTheme);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				ViewGroup root = (ViewGroup) tabHost.getCurrentView();
				// Each tab switch re-themes the newly shown tab content and the tab indicators
				// with the current theme.
				ThemedViews.changeViewGroupTheme(root, ThemedViews.currentTheme, true);
				ThemedViews.changeThemedTabs(tabHost, ThemedViews.currentTheme);
			}
		});

		// Restored before the check below, so a recreated activity skips a prompt it already
		// showed.
		if (savedInstanceState != null) {
			this.checkedPass = savedInstanceState.getBoolean(KEY_PASS_CHECKED);
		}

		// onCreate reuses the onNewIntent path, so the first launch and later intents share the
		// one-time password check.
		onNewIntent(getIntent());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putBoolean(KEY_PASS_CHECKED, this.checkedPass);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent newIntent) {

		checkForPassword();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQUEST_PASSWORD:
			// Backing out of the password screen closes the whole activity.
			if (resultCode != RESULT_OK) {
				finish();
			}
			else {
				String pass = data.getStringExtra(RequirePassword.EXTRA_PASSWORD);

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				String savedPass = prefs.getString(PasswordPreference.KEY_PASSWORD, "");

				// The entered text is compared with the stored preference value, or an empty
				// string if none is stored. A mismatch shows a toast and opens the same prompt
				// again, repeating until the text matches or the user cancels.
				if (savedPass.equals(pass) == false) {
					Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this, RequirePassword.class);
					startActivityForResult(intent, REQUEST_PASSWORD);
				}
			}
			break;
		}
	}

	private void checkForPassword() {
		if (checkedPass == false) {
			// Set before prompting, so further onNewIntent calls never open a second password
			// screen.
			checkedPass = true;

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			String pass = prefs.getString(PasswordPreference.KEY_PASSWORD, null);
			if (pass != null) {
				try {
					// Only a stored value that decrypts to a non-empty string requires a password;
					// if decryption throws, the error is logged and the activity opens without a
					// prompt.
					if (PasswordPreference.decrypt(pass).length() > 0) {
						Intent intent = new Intent(getApplicationContext(), RequirePassword.class);
						startActivityForResult(intent, REQUEST_PASSWORD);
					}
				}
				catch (GeneralSecurityException e) {
					e.printStackTrace();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Passes the same two keys registered in onCreate, with the flag set to true, as the
		// activity is destroyed.
		TotalRecallApplication.getInstance().getTempStuff(MainActivity.class, KEY_TAB_HOST, true);
		TotalRecallApplication.getInstance().getTempStuff(MainActivity.class, KEY_TAB_CONTENT, true);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		iTotalRecallService = TotalRecallApplication.getInstance().getService();

		// When Debug.checkForFinish returns true the activity finishes, but the rest of this
		// method still runs for this resume.
		if (Debug.checkForFinish(this)) {
			finish();
		}

		if (showedRecStrategiesDialog == false) {
			showedRecStrategiesDialog = true;

			try {
				// The service reports whether the prompt was hidden earlier; a RemoteException is
				// logged and no dialog is shown.
				if (iTotalRecallService.isHideRecordingStrategyDlg() == false) {
					showDialog(DIALOG_RECORDING_STRATEGY);
				}
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every id gets a ThemedDialog, but only DIALOG_RECORDING_STRATEGY is filled with content;
		// any other id returns an empty dialog.
		Dialog dialog = new ThemedDialog(this);
		switch (id) {
		case DIALOG_RECORDING_STRATEGY:
			dialog.setTitle(R.string.dialog_recording_settings_title);
			dialog.setContentView(R.layout.dialog_recording_strategy);

			Button btnRecordingStrategy = (Button) dialog.findViewById(R.id.dialog_recording_settings_choose_strategy);
			btnRecordingStrategy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the wizard starts, so it is not left open
					// behind the wizard.
					dismissDialog(MainActivity.DIALOG_RECORDING_STRATEGY);
					startActivity(new Intent(MainActivity.this, RecordingSettingsWizard.class));

				}
			});

			CheckBox checkBoxHideDialog = (CheckBox) dialog
					.findViewById(R.id.dialog_recording_settings_do_not_show_again);
			checkBoxHideDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					try {
						// Each toggle is written to the service at once, so unchecking the box
						// again lets the prompt appear for a later instance.
						iTotalRecallService.setHideRecordingStrategyDlg(isChecked);
					}
					catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});

			break;
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		// Runs on every showDialog call, so a theme changed since the dialog was created is
		// applied to the reused dialog.
		if (dialog instanceof ThemedDialog) {
			ThemedViews.changeDialogTheme((ThemedDialog) dialog, ThemedViews.currentTheme);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every selection is reported as handled without any action being taken.
		return true;
	}

	private View setupTab(final String tag) {
		// Inflates the shared tab layout with no parent and sets its caption to the given text,
		// for example "Audio".
		View tabView = View.inflate(this, R.layout.tab, null);
		TextView tv = (TextView) tabView.findViewById(R.id.tab_caption);
		tv.setText(tag);
		return tabView;
	}

}
