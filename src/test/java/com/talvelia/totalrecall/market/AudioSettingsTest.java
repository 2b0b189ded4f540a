/*
 * Drives the audio settings tab through Robolectric and checks what reaches the service and the
 * screen. Each picker is opened by clicking the tab, built from the intent the tab started, and
 * its result is handed back by hand. Afterwards a fresh tab must show the saved values again.
 * Three further tests check duration and size bounds and text, the manual strategy wizard, and
 * numbered file names directly.
 */
package com.talvelia.totalrecall.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioSettingsTest {

	/**
	 * Intent of the latest picker that pick opened; back uses it so the result is delivered to
	 * that same request.
	 */
	private Intent request;

	/**
	 * Runs the tasks queued on the main looper, so posted UI updates are done before the next
	 * assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks a view of the tab and opens the picker it starts, as Android would. */
	private <T extends Activity> T pick(AudioSettings tab, int view, Class<T> picker) {
		tab.findViewById(view).performClick();
		request = shadowOf(tab).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(picker, request).setup().get();
	}

	/** Hands the finished picker's result back to the tab. */
	private void back(AudioSettings tab, Activity picker) {
		// The picker must have finished itself before its result code and intent are handed back
		// to the tab.
		assertTrue(picker.isFinishing());
		shadowOf(tab).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	private static void click(Activity a, int... ids) {
		for (int id : ids)
			a.findViewById(id).performClick();
	}

	private static FileView entry(ViewGroup holder, String name) {
		// Linear search by file name; a missing row fails the test with the name instead of a
		// later NullPointerException.
		for (int i = 0; i < holder.getChildCount(); i++)
			if (((FileView) holder.getChildAt(i)).getFile().getName().equals(name))
				return (FileView) holder.getChildAt(i);
		throw new AssertionError(name + " not listed");
	}

	/**
	 * Fills one field of the most recent dialog and confirms it with the positive button.
	 */
	private static void answer(int field, String value) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(field)).setText(value);
		d.findViewById(R.id.alert_dialog_pos).performClick();
	}

	@Test
	public void eachAudioSettingGoesThroughItsPickerToTheServiceAndBackToTheTab() throws Exception {
		TestHost.register();
		AudioSettings tab = Robolectric.buildActivity(AudioSettings.class).setup().get();
		idle();
		ITotalRecallService service = TotalRecallApplication.getInstance().getService();

		// Pairs of a radio button id and the MediaRecorder format the service must then report.
		int[][] formats = { { R.id.audio_type_mpeg4, MediaRecorder.OutputFormat.MPEG_4 },
				{ R.id.audio_type_amr, MediaRecorder.OutputFormat.AMR_NB }, { R.id.audio_type_3gpp, MediaRecorder.OutputFormat.THREE_GPP } };
		for (int[] f : formats) {
			click(tab, f[0]);
			assertEquals(f[1], service.getAudioFormat());
		}
		// None of the three formats opens a dialog; only the WAV button below does.
		assertNull(ShadowDialog.getLatestDialog());
		click(tab, R.id.audio_type_wav);
		assertEquals(4004, service.getAudioFormat());
		assertEquals(tab.getString(R.string.wave_alert_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_title)).getText().toString());
		click(tab, R.id.max_duration, R.id.min_duration, R.id.max_size);
		assertTrue(service.isMaxDurationEnabled() && service.isMinDurationEnabled() && service.isMaxSizeEnabled());

		DurationPickerDialog d = pick(tab, R.id.max_duration_value, DurationPickerDialog.class);
		// Hours + + − gives 1, minutes + + − gives 1, seconds + − + gives 1, so OK stores 3600 +
		// 60 + 1 = 3661.
		click(d, R.id.hour_plus, R.id.hour_plus, R.id.hour_minus, R.id.minute_plus, R.id.minute_plus, R.id.minute_minus,
				R.id.second_plus, R.id.second_minus, R.id.second_plus, R.id.duration_picker_ok);
		back(tab, d);
		assertEquals(3661, service.getMaxDuration());
		d = pick(tab, R.id.min_duration_value, DurationPickerDialog.class);
		// Cancel drops the hour that was added, so the minimum stays 0.
		click(d, R.id.hour_plus, R.id.duration_picker_cancel);
		back(tab, d);
		assertEquals(0, service.getMinDuration());
		// Here the value is typed into the field instead of set with the buttons, and OK still
		// stores it as 45 seconds.
		d = pick(tab, R.id.min_duration_value, DurationPickerDialog.class);
		((EditText) d.findViewById(R.id.second)).setText("45");
		click(d, R.id.duration_picker_ok);
		back(tab, d);
		assertEquals(45, service.getMinDuration());

		// Rows of typed value, unit radio id kept as a string, and expected bytes: 300 × 1024 =
		// 307200 and 1.5 × 1048576 = 1572864.
		String[][] sizes = { { "300", "" + R.id.size_picker_units_k, "307200" }, { "1.5", "" + R.id.size_picker_units_m, "1572864" } };
		for (String[] s : sizes) {
			SizePickerDialog p = pick(tab, R.id.max_size_value, SizePickerDialog.class);
			((EditText) p.findViewById(R.id.size_picker_value)).setText(s[0]);
			((RadioButton) p.findViewById(Integer.parseInt(s[1]))).setChecked(true);
			click(p, R.id.size_picker_ok);
			back(tab, p);
			assertEquals(Long.parseLong(s[2]), service.getMaxSize());
		}

		File root = Environment.getExternalStorageDirectory();
		// Builds calls/old on storage so the picker has a directory to rename.
		new File(root, "calls/old").mkdirs();
		DestinationPickerDialog p = pick(tab, R.id.destination, DestinationPickerDialog.class);
		ViewGroup holder = p.findViewById(R.id.holder);
		// Clicking the root entry must list its child calls for the next lookup.
		entry(holder, root.getName()).performClick();
		// In order: create calls/new, open calls, rename old to older with a long click, then
		// remove new after confirming.
		entry(holder, "calls").findViewById(R.id.file_item_create_directory).performClick();
		answer(R.id.dialog_create_directory_name, "new");
		entry(holder, "calls").findViewById(R.id.file_item_name).performClick();
		entry(holder, "old").findViewById(R.id.file_item_name).performLongClick();
		answer(R.id.dialog_rename_directory_name, "older");
		entry(holder, "new").findViewById(R.id.file_item_remove_directory).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_pos).performClick();
		assertTrue(new File(root, "calls/older").isDirectory() && !new File(root, "calls/new").exists() && !new File(root, "calls/old").exists());
		entry(holder, "older").findViewById(R.id.file_item_selected).performClick();
		click(p, R.id.file_picker_ok);
		back(tab, p);
		String dest = new File(root, "calls/older").getAbsolutePath();
		assertEquals(dest, service.getDestination());

		// A new tab instance reads every value back, including the duration text with its trailing
		// space and 1572864 shown as "1.50 MB".
		AudioSettings again = Robolectric.buildActivity(AudioSettings.class).setup().get();
		assertTrue(((CompoundButton) again.findViewById(R.id.audio_type_wav)).isChecked());
		assertTrue(((CompoundButton) again.findViewById(R.id.min_duration)).isChecked());
		assertEquals("1h 1m 1s ", text(again, R.id.max_duration_value));
		assertEquals("45s ", text(again, R.id.min_duration_value));
		assertEquals("1.50 MB", text(again, R.id.max_size_value));
		assertEquals(dest, text(again, R.id.destination));
	}

	@Test
	public void manualStrategyShowsAndSavesTheFiveSettings() throws Exception {
		TestHost.register();
		AudioSettings tab = Robolectric.buildActivity(AudioSettings.class).setup().get();
		idle();
		ITotalRecallService service = TotalRecallApplication.getInstance().getService();
		// Speaker phone is set beforehand so the wizard must show it checked.
		service.setSpeakerPhone(true);
		click(tab, R.id.recording_strategy);
		// The negative button of the strategy dialog is the one that starts SettingsWizard.
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_neg).performClick();
		SettingsWizard w = Robolectric.buildActivity(SettingsWizard.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		assertTrue(text(w, R.id.activity_settings_wizard_your_model).contains(Build.MODEL));
		assertTrue(((CompoundButton) w.findViewById(R.id.activity_settings_wizard_strategy_2)).isChecked());
		assertTrue(((CompoundButton) w.findViewById(R.id.activity_settings_wizard_speaker_phone)).isChecked());
		// Clicking speaker_phone unchecks it. After done, strategy 1 maps to VOICE_DOWNLINK and
		// the other three options are on.
		click(w, R.id.activity_settings_wizard_strategy_1, R.id.activity_settings_wizard_wake_lock, R.id.activity_settings_wizard_record_after_start,
				R.id.activity_settings_wizard_speaker_phone, R.id.activity_settings_wizard_stream_solo, R.id.activity_settings_wizard_done);
		assertTrue(w.isFinishing());
		assertEquals(MediaRecorder.AudioSource.VOICE_DOWNLINK, service.getRecorderAudioSource());
		assertTrue(service.isRecordingWakeLock() && service.isRecordAfterCallStart() && !service.isSpeakerPhone() && service.isStreamSolo());
	}

	@Test
	public void durationAndSizeKeepTheirBoundsAndText() {
		// Every change below is at or past a bound and is refused: hour 99 stays, minute 0 stays,
		// 61 minutes and −1 seconds are rejected. The result stays 99 × 3600 + 59.
		MaxDuration d = new MaxDuration(99, 0, 59);
		d.incHour();
		d.decMin();
		d.setMinutes(61);
		d.setSeconds(-1);
		assertEquals(99 * 3600 + 59, d.getDuration());
		assertEquals("99h 59s ", d.toString());
		// 59 is the last second; one more is refused, not carried into a minute.
		d.incSec();
		assertEquals("99h 59s ", d.toString());
		// A zero duration prints as an empty string.
		assertEquals("", new MaxDuration(0L).toString());
		MaxSize s = new MaxSize(1024);
		// 1024 bytes is still printed in bytes, not as "1.00 kB".
		assertEquals("1024 B", s.toString());
		s.setK(1.5);
		assertEquals("1.50 kB", s.toString());
		s.setM(2);
		assertEquals("2.00 MB", s.toString());
	}

	@Test
	public void incrementedFileNameTakesTheFirstGap() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "names");
		dir.mkdirs();
		// With no file of that name yet, the name comes back unchanged.
		assertEquals("/rec.amr", Utils.getIncrementedFileName("/rec.amr", dir));
		new File(dir, "rec.amr").createNewFile();
		new File(dir, "rec(2).amr").createNewFile();
		// rec.amr and rec(2).amr exist, so the first free number is 1; once rec(1).amr exists, 2
		// is taken and 3 is returned.
		assertEquals("/rec(1).amr", Utils.getIncrementedFileName("/rec.amr", dir));
		new File(dir, "rec(1).amr").createNewFile();
		assertEquals("/rec(3).amr", Utils.getIncrementedFileName("/rec.amr", dir));
	}
}
