/*
 * Shows the service's call-recording options as a radio group and five check boxes, and opens the
 * dictation dialog, the new-password dialog and two other screens. Each widget listener sends its
 * change straight to a setter of the bound service. updateUI refills the widgets from the service
 * getters with those listeners detached. The dictation and password dialogs are built in
 * onCreateDialog and refilled in onPrepareDialog before each show. The password is written
 * encrypted through PasswordPreference, never to the service.
 */
package com.talvelia.totalrecall.market;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.security.GeneralSecurityException;

import org.elvezo.ui.ThemedDialog;

/**
 * The "Service" tab. As in AudioSettings, every control writes its change straight to the service
 * and updateUI reads all values back from it. The password is the one setting kept outside the
 * service, in the default SharedPreferences where MainActivity and RequirePassword read it.
 */
public class ServiceSettings extends TotalRecallServiceActivity {
	/**
	 * Ids passed to showDialog. onCreateDialog and onPrepareDialog both switch on them, so each
	 * must stay distinct.
	 */
	private static final int DIALOG_DICT_SETTINGS = 1;
	private static final int DIALOG_NEW_PASSWORD = 2;

	/**
	 * Found in onCreate. updateUI fills them from the service, and the listeners below react to
	 * the user changing them.
	 */
	private RadioGroup callsType;
	private CheckBox autoStart;
	private CheckBox prompt;
	private CheckBox showRecordingToast;
	private CheckBox dontRecordWithBTHeadset;
	private CheckBox manualCallRecording;

	/**
	 * Maps the checked radio button to a CallType and stores its ordinal. Any id outside the
	 * switch, such as the none button, keeps CallType.NONE, so checking none stores NONE's
	 * ordinal.
	 */
	private final RadioGroup.OnCheckedChangeListener callsTypeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			CallType calls = CallType.NONE;
			switch (checkedId) {
				case R.id.calls_type_in : calls = CallType.IN; break;
				case R.id.calls_type_out : calls = CallType.OUT; break;
				case R.id.calls_type_both : calls = CallType.BOTH; break;
			}
			try {
				// The service keeps this ordinal, and updateUI turns it back with
				// CallType.fromOrdinal. Reordering the CallType constants would change what saved
				// values mean.
				service.setCalls(calls.ordinal());
			} catch (RemoteException e) {
				// A failed remote call is only logged, and the radio group keeps the new
				// selection.
				e.printStackTrace();
			}
		}
	};

	/**
	 * One listener serves all five check boxes. It tells them apart by view id, and each id goes
	 * to its matching service setter.
	 */
	private final CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			try {
				switch (buttonView.getId()) {
					case R.id.auto_start : service.setAutoStart(isChecked); break;
					case R.id.prompt : service.setPrompt(isChecked); break;
					case R.id.show_recording_toast : service.setToastsAllowed(isChecked); break;
					case R.id.dont_record_with_bt_headset : service.setDontRecordWithBTHeadset(isChecked); break;
					case R.id.manual_call_recording : service.setManualRecordingNotif(isChecked); break;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Two of the targets open dialogs of this activity, and the other two start ThemePicker and
	 * PhonesPicker.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
				case R.id.dict_settings : showDialog(DIALOG_DICT_SETTINGS); break;
				case R.id.change_theme : startActivity(new Intent(ServiceSettings.this, ThemePicker.class)); break;
				case R.id.numbers_based_recording : startActivity(new Intent(ServiceSettings.this, PhonesPicker.class)); break;
				case R.id.change_password : showDialog(DIALOG_NEW_PASSWORD); break;
			}
		}
	};

	/**
	 * Only finds the widgets and wires the four click targets. The check-change listeners are
	 * attached only in updateUI, after the widgets hold service values.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_settings);
		callsType = (RadioGroup) findViewById(R.id.calls_type);
		autoStart = (CheckBox) findViewById(R.id.auto_start);
		prompt = (CheckBox) findViewById(R.id.prompt);
		showRecordingToast = (CheckBox) findViewById(R.id.show_recording_toast);
		dontRecordWithBTHeadset = (CheckBox) findViewById(R.id.dont_record_with_bt_headset);
		manualCallRecording = (CheckBox) findViewById(R.id.manual_call_recording);

		findViewById(R.id.dict_settings).setOnClickListener(clickListener);
		findViewById(R.id.change_theme).setOnClickListener(clickListener);
		findViewById(R.id.numbers_based_recording).setOnClickListener(clickListener);
		findViewById(R.id.change_password).setOnClickListener(clickListener);
	}

	/**
	 * Builds each dialog and its button handlers. An unknown id returns an empty ThemedDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog = new ThemedDialog(this);
		switch (id) {
			case DIALOG_DICT_SETTINGS :
				dialog.setTitle("Dictation settings");
				dialog.setContentView(R.layout.dialog_dict_settings);
				dialog.findViewById(R.id.dialog_dict_save_changes).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// The three boxes are written one call at a time. If one call throws,
							// the rest are skipped, but the dialog is still dismissed below.
							service.setDictAutoStartRecording(((CheckBox) dialog.findViewById(R.id.dialog_dict_settings_auto_start_on)).isChecked());
							service.setDictAutoStopRecording(((CheckBox) dialog.findViewById(R.id.dialog_dict_settings_auto_stop_on)).isChecked());
							service.setDictNotification(((CheckBox) dialog.findViewById(R.id.dialog_dict_settings_notification_on)).isChecked());
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						dismissDialog(DIALOG_DICT_SETTINGS);
					}
				});
				break;
			case DIALOG_NEW_PASSWORD :
				dialog.setTitle(R.string.dialog_type_new_password_title);
				dialog.setContentView(R.layout.dialog_type_new_password);
				dialog.findViewById(R.id.dialog_type_new_password_positive).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The text is taken as typed, with no trimming. A password of only spaces
						// is therefore encrypted and stored, not treated as empty.
						String pass = ((EditText) dialog.findViewById(R.id.dialog_type_new_password_edit)).getText().toString();
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ServiceSettings.this).edit();
						try {
							// An empty password removes the lock.
							if (pass.length() == 0) {
								editor.remove(PasswordPreference.KEY_PASSWORD);
							} else {
								// Only the output of PasswordPreference.encrypt is stored. If
								// encryption throws, commit is never reached and the old value
								// stays.
								editor.putString(PasswordPreference.KEY_PASSWORD, PasswordPreference.encrypt(pass));
							}
							// commit writes synchronously, so the new value is in the default
							// preferences by the time the dialog closes.
							editor.commit();
						} catch (GeneralSecurityException e) {
							Toast.makeText(ServiceSettings.this, R.string.error, Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						// Reached on success and after an encryption error alike.
						dismissDialog(DIALOG_NEW_PASSWORD);
					}
				});
				// Cancel leaves the stored password as it was.
				dialog.findViewById(R.id.dialog_type_new_password_negative).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog(DIALOG_NEW_PASSWORD);
					}
				});
				break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The dialogs are reused, so each show starts from the service values and an empty field.
		switch (id) {
			// If a service call throws here, the remaining boxes keep whatever they showed last
			// time.
			case DIALOG_DICT_SETTINGS :
				try {
					((CheckBox) dialog.findViewById(R.id.dialog_dict_settings_auto_start_on)).setChecked(service.isDictAutoStartRecording());
					((CheckBox) dialog.findViewById(R.id.dialog_dict_settings_auto_stop_on)).setChecked(service.isDictAutoStopRecording());
					((CheckBox) dialog.findViewById(R.id.dialog_dict_settings_notification_on)).setChecked(service.isDictNotification());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case DIALOG_NEW_PASSWORD :
				((EditText) dialog.findViewById(R.id.dialog_type_new_password_edit)).setText(null);
				break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void updateUI() {
		// Listeners are detached while the widgets are set from service values, so those
		// programmatic checks are not sent back to the service as user changes.
		callsType.setOnCheckedChangeListener(null);
		autoStart.setOnCheckedChangeListener(null);
		prompt.setOnCheckedChangeListener(null);
		showRecordingToast.setOnCheckedChangeListener(null);
		dontRecordWithBTHeadset.setOnCheckedChangeListener(null);
		manualCallRecording.setOnCheckedChangeListener(null);
		try {
			// Any CallType other than IN, OUT or BOTH falls to the default and checks the none
			// button.
			switch (CallType.fromOrdinal(service.getCalls())) {
				case IN : callsType.check(R.id.calls_type_in); break;
				case OUT : callsType.check(R.id.calls_type_out); break;
				case BOTH : callsType.check(R.id.calls_type_both); break;
				default : callsType.check(R.id.calls_type_none);
			}
			autoStart.setChecked(service.isAutoStart());
			prompt.setChecked(service.isPrompt());
			showRecordingToast.setChecked(service.isToastsAllowed());
			dontRecordWithBTHeadset.setChecked(service.isDontRecordWithBTHeadset());
			manualCallRecording.setChecked(service.isManualRecordingNotif());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The listeners are reattached after the try, so they come back even when a service call
		// throws midway.
		callsType.setOnCheckedChangeListener(callsTypeListener);
		autoStart.setOnCheckedChangeListener(checkBoxListener);
		prompt.setOnCheckedChangeListener(checkBoxListener);
		showRecordingToast.setOnCheckedChangeListener(checkBoxListener);
		dontRecordWithBTHeadset.setOnCheckedChangeListener(checkBoxListener);
		manualCallRecording.setOnCheckedChangeListener(checkBoxListener);
	}
}
