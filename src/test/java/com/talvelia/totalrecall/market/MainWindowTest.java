/*
 * Tests the splash and EULA, the password lock, the three-tab main window, the service tab and its
 * theme and numbers pickers. MainActivity runs with the HostTabs shadows, so each tab's activity
 * can be fetched from the LocalActivityManager and clicked directly. Activities each screen starts
 * are built by hand from the started intent, and results are passed back with receiveResult. The
 * theme test changes static look settings, so an @After method restores them.
 */
package com.talvelia.totalrecall.market;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvelia.totalrecall.contacts.ContactsManager;

import org.elvezo.ui.Font;
import org.elvezo.ui.ThemedViews;
import org.elvezo.ui.ThemedViews.ThemeUtils.Color;
import org.elvezo.ui.UiUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1 start & EULA, J2 password lock, J3 main window, J4 service settings, J15 theme, J16 numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostTabs.Host.class, HostTabs.Spec.class, HostTabs.Activity.class, HostTabs.Activities.class })
public class MainWindowTest {

	@After
	public void restoreTheLook() {
		// The theme, font and vibration are static, so the theme test's values would otherwise
		// carry over into later tests.
		ThemedViews.currentTheme = ThemedViews.DEFAULT_THEME;
		ThemedViews.setCurrentFont(ThemedViews.DEFAULT_FONT);
		UiUtils.VIBRATION = 0;
	}

	private static SplashScreen launch() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	private static MainActivity openMain() {
		TestHost.start();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static ServiceSettings openServiceTab() {
		// The HostTabs.Activities shadow keeps the tab activities, so the service tab is looked up
		// by its tab id.
		return (ServiceSettings) openMain().getLocalActivityManager().getActivity(MainActivity.TAB_SERVICE);
	}

	@Test
	public void firstStartAsksForTheEula() throws Exception {
		TestHost.register();
		// Declining the EULA finishes the splash. A second launch that accepts records the choice
		// and starts MainActivity.
		SplashScreen declined = launch();
		declined.findViewById(R.id.eula_no).performClick();
		assertTrue(declined.isFinishing());

		SplashScreen accepted = launch();
		accepted.findViewById(R.id.eula_yes).performClick();
		assertTrue(TotalRecallApplication.getInstance().getService().isAcceptedEula());
		assertEquals(MainActivity.class.getName(), shadowOf(accepted).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterTheSplashLeadsToTheMainWindow() throws Exception {
		TestHost.start().setAcceptedEula(true);
		TotalRecallApplication.SPLASH_OPENED = false;
		SplashScreen splash = launch();
		assertNotNull(splash.findViewById(R.id.splash_screen_site));
		Intent next = null;
		// The splash's next activity is waited for in real time, up to 50 polls of 100 ms, about 5
		// s. If none starts, next stays null and the assertion throws.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aPasswordGuardsTheMainWindow() throws Exception {
		// A stored encrypted password makes the main window ask for it through a result request.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(PasswordPreference.KEY_PASSWORD, PasswordPreference.encrypt("7531")).commit();
		Activity main = openMain();
		Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;

		// A wrong password only shows a toast. The right one returns a result that leaves main
		// open.
		RequirePassword lock = Robolectric.buildActivity(RequirePassword.class, ask).setup().get();
		((EditText) lock.findViewById(R.id.require_password_password)).setText("1357");
		lock.findViewById(R.id.require_password_positive).performClick();
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		((EditText) lock.findViewById(R.id.require_password_password)).setText("7531");
		lock.findViewById(R.id.require_password_positive).performClick();
		shadowOf(main).receiveResult(ask, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
		assertFalse(main.isFinishing());

		// A second lock instance for the same request is cancelled, and that result finishes main.
		RequirePassword cancel = Robolectric.buildActivity(RequirePassword.class, ask).setup().get();
		cancel.findViewById(R.id.require_password_negative).performClick();
		shadowOf(main).receiveResult(ask, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
		assertTrue(main.isFinishing());
	}

	@Test
	public void mainWindowHasThreeTabsAndOffersTheStrategyOnce() throws Exception {
		MainActivity main = openMain();
		String[] captions = { "Service", "Audio", "Records" };
		// Exactly three tabs with these captions, and the Service tab is current at start.
		assertEquals(3, main.getTabWidget().getTabCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(captions[i], ((TextView) main.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_caption)).getText().toString());
		}
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ServiceSettings);

		Dialog strategy = ShadowDialog.getLatestDialog();
		// Ticking "do not show again" sets the hide flag in the service. Choosing a strategy
		// starts RecordingSettingsWizard.
		strategy.findViewById(R.id.dialog_recording_settings_do_not_show_again).performClick();
		assertTrue(TotalRecallApplication.getInstance().getService().isHideRecordingStrategyDlg());
		strategy.findViewById(R.id.dialog_recording_settings_choose_strategy).performClick();
		assertEquals(RecordingSettingsWizard.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());

		// A second main window shows no new dialog: the latest dialog is still the first one.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertSame(strategy, ShadowDialog.getLatestDialog());
	}

	@Test
	public void serviceTabKeepsEachSettingAndReadsItBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The same ids are used again below to check the values read back.
		int[] checks = { R.id.auto_start, R.id.prompt, R.id.show_recording_toast, R.id.dont_record_with_bt_headset, R.id.manual_call_recording };
		ServiceSettings tab = openServiceTab();
		tab.findViewById(R.id.calls_type_in).performClick();
		for (int id : checks) {
			tab.findViewById(id).performClick();
		}
		ITotalRecallService service = TotalRecallApplication.getInstance().getService();
		assertEquals(CallType.IN.ordinal(), service.getCalls());
		// Clicking show_recording_toast turns toasts off while each other box turns its setting
		// on. BootReceiver's component ends up enabled.
		assertTrue(service.isAutoStart() && service.isPrompt() && !service.isToastsAllowed() && service.isDontRecordWithBTHeadset() && service.isManualRecordingNotif());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));

		tab.findViewById(R.id.dict_settings).performClick();
		Dialog dict = ShadowDialog.getLatestDialog();
		// Auto start and notification are switched on, while auto stop stays off after saving.
		dict.findViewById(R.id.dialog_dict_settings_auto_start_on).performClick();
		dict.findViewById(R.id.dialog_dict_settings_notification_on).performClick();
		dict.findViewById(R.id.dialog_dict_save_changes).performClick();
		assertTrue(service.isDictAutoStartRecording() && !service.isDictAutoStopRecording() && service.isDictNotification());

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		tab.findViewById(R.id.change_password).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.dialog_type_new_password_edit)).setText("2468");
		// "2468" is stored encrypted. Confirming the same dialog with an empty field removes the
		// password key entirely.
		password.findViewById(R.id.dialog_type_new_password_positive).performClick();
		assertEquals(PasswordPreference.encrypt("2468"), prefs.getString(PasswordPreference.KEY_PASSWORD, null));
		tab.findViewById(R.id.change_password).performClick();
		((EditText) password.findViewById(R.id.dialog_type_new_password_edit)).setText("");
		password.findViewById(R.id.dialog_type_new_password_positive).performClick();
		assertFalse(prefs.contains(PasswordPreference.KEY_PASSWORD));

		// A restarted service on the same database shows the same values on a new Service tab.
		ServiceSettings again = openServiceTab();
		assertTrue(((RadioButton) again.findViewById(R.id.calls_type_in)).isChecked());
		for (int id : checks) {
			// On the new tab every box is checked except show_recording_toast, matching the
			// toasts-off state.
			assertEquals(id != R.id.show_recording_toast, ((CheckBox) again.findViewById(id)).isChecked());
		}
		again.findViewById(R.id.dict_settings).performClick();
		assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dict_settings_auto_start_on)).isChecked());
	}

	@Test
	public void themePickerSendsColoursFontAndVibration() throws Exception {
		ServiceSettings tab = openServiceTab();
		tab.findViewById(R.id.change_theme).performClick();
		// Clicks the first background swatch and the foreground cell holding Color.blue. These
		// combine to the blue_black theme, along with monospace and short vibration after
		// confirming the vibration dialog.
		ThemePicker picker = Robolectric.buildActivity(ThemePicker.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		((ViewGroup) picker.findViewById(R.id.dialog_change_theme_background)).getChildAt(0).performClick();
		GridView foregrounds = (GridView) picker.findViewById(R.id.dialog_change_theme_foreground);
		for (int i = 0; i < foregrounds.getCount(); i++) {
			if (foregrounds.getItemAtPosition(i) == Color.blue) {
				foregrounds.getAdapter().getView(i, null, foregrounds).performClick();
			}
		}
		picker.findViewById(R.id.dialog_change_theme_font_monospace).performClick();
		picker.findViewById(R.id.dialog_change_theme_vibration).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_pos).performClick();
		picker.findViewById(R.id.dialog_change_theme_ok).performClick();

		assertEquals(ThemedViews.Theme.blue_black, ThemedViews.currentTheme);
		assertEquals(Font.MONOSPACE, ThemedViews.getCurrentFont());
		assertEquals(UiUtils.VIBRATION_SHORT, UiUtils.VIBRATION);
	}

	@Test
	public void numbersPickerKeepsTheListThatCallRecordingFollows() throws Exception {
		// The same provider serves both authorities, so contacts and the call log each return one
		// row.
		Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Phonebook.class, CallLog.AUTHORITY);
		ServiceSettings tab = openServiceTab();
		tab.findViewById(R.id.numbers_based_recording).performClick();
		PhonesPicker picker = Robolectric.buildActivity(PhonesPicker.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.activity_phone_picker_list);

		// One added by hand and deleted again stays deleted when more are added.
		picker.findViewById(R.id.activity_phone_picker_add_manual).performClick();
		// The manual entry 555-0303 is added and then deleted. The contacts and call-log picks add
		// 555-0101 and 555-0202, giving a count of 2.
		Dialog manual = ShadowDialog.getLatestDialog();
		((EditText) manual.findViewById(R.id.dialog_add_manual_name)).setText("Cid");
		((EditText) manual.findViewById(R.id.dialog_add_manual_number)).setText("555-0303");
		manual.findViewById(R.id.dialog_add_manual_save).performClick();
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_pos).performClick();
		pick(picker, R.id.activity_phone_picker_add_from_contacts);
		pick(picker, R.id.activity_phone_picker_add_from_call_logs);
		assertEquals(2, list.getCount());

		// In "except these" mode, listed numbers are refused and the deleted 555-0303 is allowed.
		// With the last argument false, 555-0101 is allowed too.
		picker.findViewById(R.id.activity_phone_picker_record_except_these).performClick();
		picker.findViewById(R.id.activity_phone_picker_apply_for_incoming).performClick();
		picker.findViewById(R.id.activity_phone_picker_save).performClick();
		ITotalRecallService service = TotalRecallApplication.getInstance().getService();
		assertFalse(ContactsManager.numberBasedRecordingAllowed(service, "555-0101", true));
		assertFalse(ContactsManager.numberBasedRecordingAllowed(service, "555-0202", true));
		assertTrue(ContactsManager.numberBasedRecordingAllowed(service, "555-0303", true));
		assertTrue(ContactsManager.numberBasedRecordingAllowed(service, "555-0101", false));
	}

	/** Ticks the first row SimpleListDialog lists and hands its OK back to the picker. */
	private static void pick(PhonesPicker picker, int button) throws InterruptedException {
		picker.findViewById(button).performClick();
		IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
		SimpleListDialog dialog = Robolectric.buildActivity(SimpleListDialog.class, request.intent).setup().get();
		// Rows arrive after the dialog is set up, so the main looper is idled up to 100 times with
		// 20 ms pauses. If the list is still empty, the click at position 0 runs anyway.
		for (int i = 0; i < 100 && dialog.getListView().getCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		dialog.getListView().performItemClick(null, 0, 0);
		dialog.findViewById(R.id.simplelist_ok).performClick();
		shadowOf(picker).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	/** The phone's contacts and call log, one row each, as the host's providers give them. */
	public static class Phonebook extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns come from the caller's projection and values are positional. The call log
			// gives number, type, name; contacts give name, type, number. A projection of another
			// width makes addRow throw IllegalArgumentException.
			MatrixCursor rows = new MatrixCursor(projection);
			rows.addRow(CallLog.AUTHORITY.equals(uri.getAuthority())
					? new Object[] { "555-0202", CallLog.Calls.INCOMING_TYPE, "Bob" }
					: new Object[] { "Ann", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, "555-0101" });
			return rows;
		}

		/**
		 * Only query is used; the other operations are no-ops.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
