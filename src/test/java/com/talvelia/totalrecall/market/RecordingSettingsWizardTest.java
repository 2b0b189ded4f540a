/*
 * Drives the recording settings wizard end to end. It opens the wizard from AudioSettings'
 * recording strategy dialog and runs all five tests with poll answers. It then checks the stored
 * results JSON and the summary text. Next it moves with skip, previous and reset, expecting toasts
 * at both ends. Finally, a new Record on a mounted card must open the wizard's AudioDialog, which
 * plays the file and replaces its released player. State is read through ITotalRecallService, so
 * the assertions follow what the wizard stores, not only what it shows.
 */
package com.talvelia.totalrecall.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordingSettingsWizardTest {

	/**
	 * Set once the wizard is built from AudioSettings' intent; click and text read views from it,
	 * so they can only be used after that.
	 */
	private RecordingSettingsWizard w;

	/**
	 * Performs every click in order, then idles once, so handlers posted by any of them have run
	 * before the next assertion.
	 */
	private void click(int... ids) {
		for (int id : ids)
			w.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) w.findViewById(id)).getText().toString();
	}

	@Test
	public void autoTestsCallKeepTheAnswersMoveTheCounterAndPlayTheNewRecording() throws Exception {
		TestHost.register();
		AudioSettings tab = Robolectric.buildActivity(AudioSettings.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ITotalRecallService service = TotalRecallApplication.getInstance().getService();
		tab.findViewById(R.id.recording_strategy).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_pos).performClick();
		// The wizard is built from the very intent AudioSettings started after the dialog's
		// positive button, so it receives whatever extras that tab puts in.
		w = Robolectric.buildActivity(RecordingSettingsWizard.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		assertEquals("Test 1 of 5", text(R.id.activity_recording_settings_wizard_top_during_tests_number));

		((EditText) w.findViewById(R.id.activity_recording_settings_wizard_number_field)).setText("5551234");
		int[] answers = { R.id.activity_recording_settings_wizard_poll_yes, R.id.activity_recording_settings_wizard_poll_yes,
				R.id.activity_recording_settings_wizard_poll_sort_of, R.id.activity_recording_settings_wizard_poll_no,
				R.id.activity_recording_settings_wizard_poll_sort_of };
		// Each round presses Start test and then an answer. Starting a test must leave the stored
		// results unchanged (checked below); only the answer changes them. Before the fifth round
		// the number becomes 5550147, which is why getTestNumber ends with that value.
		for (int i = 0; i < answers.length; i++) {
			if (i == 4)
				((EditText) w.findViewById(R.id.activity_recording_settings_wizard_number_field)).setText("5550147");
			String before = service.getTestResults();
			click(R.id.activity_recording_settings_wizard_start_test);
			assertEquals(before, service.getTestResults());
			assertEquals("Test " + (i + 1) + " of 5", text(R.id.activity_recording_settings_wizard_top_during_tests_number));
			// Only the first round checks the audio source and the call intent; the call dials the
			// number field as a tel: URI.
			if (i == 0) {
				assertEquals(MediaRecorder.AudioSource.VOICE_DOWNLINK, service.getRecorderAudioSource());
				Intent call = shadowOf(w).getNextStartedActivity();
				assertEquals(Intent.ACTION_CALL, call.getAction());
				assertEquals("tel:5551234", call.getDataString());
			}
			click(answers[i]);
		}
		// Answers yes, yes, sort of, no, sort of for tests 1 to 5 are stored by test number: yes
		// [1,2], maybe [3,5], no [4].
		JSONObject results = new JSONObject(service.getTestResults());
		assertEquals("[1,2]", results.getJSONArray("yes").toString());
		assertEquals("[3,5]", results.getJSONArray("maybe").toString());
		assertEquals("[4]", results.getJSONArray("no").toString());
		assertEquals("5550147", service.getTestNumber());
		click(R.id.activity_recording_settings_wizard_results);
		// The summary has a line for fully and partly recorded tests only; test 4, answered no,
		// appears in neither.
		assertEquals("Tests that recorded the call: 1, 2\nTests that recorded it partly: 3, 5", text(R.id.activity_recording_settings_wizard_text_info));

		// Skipping past the fifth test only toasts reached_end. Going back shows test 4, and two
		// skips from there leave the counter at 5, so skipping never passes the last test.
		click(R.id.activity_recording_settings_wizard_skip);
		assertEquals(w.getString(R.string.activity_recording_settings_wizard_reached_end), ShadowToast.getTextOfLatestToast());
		click(R.id.activity_recording_settings_wizard_previous);
		assertEquals("Test 4 of 5", text(R.id.activity_recording_settings_wizard_top_during_tests_number));
		click(R.id.activity_recording_settings_wizard_skip, R.id.activity_recording_settings_wizard_skip);
		assertEquals(5, service.getNextTestNumber());
		assertEquals("Test 5 of 5", text(R.id.activity_recording_settings_wizard_top_during_tests_number));
		// Reset returns to test 1 and empties the stored answers; Previous on the first test then
		// toasts reached_first.
		click(R.id.activity_recording_settings_wizard_reset, R.id.activity_recording_settings_wizard_previous);
		assertEquals(1, service.getNextTestNumber());
		assertEquals(w.getString(R.string.activity_recording_settings_wizard_reached_first), ShadowToast.getTextOfLatestToast());
		assertEquals("[]", new JSONObject(service.getTestResults()).getJSONArray("yes").toString());

		// A volume with fsUuid CARD1 is added and ACTION_MEDIA_MOUNTED is sent straight to
		// StorageReceiver, so getCID has a card ID before the Record below is created.
		File card = Environment.getExternalStorageDirectory();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(w.getSystemService(StorageManager.class)).addStorageVolume(
				new StorageVolumeBuilder("CARD1", card, "CARD1", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setFsUuid("CARD1").build());
		w.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)).setClass(w, StorageReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		File rec = new File(card, "test.3gp");
		new FileOutputStream(rec).close();
		// ShadowMediaPlayer can only prepare a data source it has media info for; here that is a
		// 3000 ms file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rec.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Saving this record while the wizard is open is what brings up its AudioDialog after the
		// idle, titled with the file name.
		new Record(TotalRecallApplication.getCID(), rec.getPath(), CallType.OUT, System.currentTimeMillis(), 3, MediaRecorder.OutputFormat.THREE_GPP, "5551234",
				TotalRecallApplication.getInstance().getDb());
		shadowOf(Looper.getMainLooper()).idle();
		RecordingSettingsWizard.AudioDialog player = (RecordingSettingsWizard.AudioDialog) ShadowDialog.getLatestDialog();
		assertTrue(player.isShowing() && player.mp.isPlaying());
		assertEquals("test.3gp", ((TextView) player.findViewById(R.id.title)).getText().toString());

		// The finished player is released, and Play makes a new one.
		MediaPlayer finished = player.mp;
		shadowOf(finished).invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
		// The new player comes from R.id.stop; idling lets its click handler build and start that
		// player.
		player.findViewById(R.id.stop).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.mp != finished && player.mp.isPlaying());
	}
}
