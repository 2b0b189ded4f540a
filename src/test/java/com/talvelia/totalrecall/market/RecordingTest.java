/*
 * Exercises TotalRecallService recording through Robolectric shadows. Call states set on
 * ShadowTelephonyManager, and outgoing-call broadcasts, start and stop recordings, and a saving
 * thread writes Records into the app database. The tests cover call-type filtering, the numbers
 * list, the save prompt, the minimum duration, WAV output with a size limit, the quick record
 * widget, control broadcasts, the notification's stop, card changes and auto start.
 * ShadowPeekService hands receivers the running service's binder, and DeadRecorder can make
 * MediaRecorder.start throw. Most tests begin with start(); one first broadcasts with no service
 * running.
 */
package com.talvelia.totalrecall.market;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talvelia.totalrecall.market.service.RecordingOperations;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RecordingTest.ShadowPeekService.class, RecordingTest.DeadRecorder.class })
public class RecordingTest {

	/** The host's peekService: the binder of the running (bound) service. */
	@Implements(BroadcastReceiver.class)
	public static class ShadowPeekService extends ShadowBroadcastReceiver {
		@Implementation
		protected IBinder peekService(Context context, Intent intent) {
			// Returns the binder of the service the application holds, or null when none is set,
			// so a receiver sees a running service only after TestHost has started it.
			ITotalRecallService service = TotalRecallApplication.getInstance().getService();
			return (service == null) ? null : service.asBinder();
		}
	}

	/** The device's recorder; while dead, its audio source can't be had and start fails. */
	@Implements(MediaRecorder.class)
	public static class DeadRecorder extends ShadowMediaRecorder {
		/**
		 * Static, so it affects every MediaRecorder until cleared; the test that sets it clears it
		 * right after the one call it targets.
		 */
		static boolean dead;

		@Implementation
		protected void start() {
			// Throwing before super.start keeps the shadow from ever entering its recording state.
			if (dead)
				throw new IllegalStateException("audio source unavailable");
			super.start();
		}
	}

	private final TotalRecallApplication app = TotalRecallApplication.getInstance();
	private ITotalRecallService service;
	private ShadowTelephonyManager phone;

	// Order matters: the service must exist before its TelephonyManager can be looked up, and the
	// card is mounted last so getCID is set before any call is recorded.
	private void start() {
		service = TestHost.start();
		phone = shadowOf((TelephonyManager) TestHost.service.getSystemService(Context.TELEPHONY_SERVICE));
		mount("CARD1");
	}

	// Clears the volume list first, so only this uuid is registered. The mount broadcast is
	// addressed to StorageReceiver by class; the card-change test shows getCID then returns the
	// new uuid.
	private void mount(String uuid) {
		File card = Environment.getExternalStorageDirectory();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app.getSystemService(StorageManager.class)).resetStorageVolumeList();
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
				new StorageVolumeBuilder(uuid, card, uuid, Process.myUserHandle(), Environment.MEDIA_MOUNTED).setFsUuid(uuid).build());
		send(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)).setClass(app, StorageReceiver.class));
	}

	// Idling after the broadcast makes receivers and whatever they post finish before the caller's
	// next line.
	private void send(Intent intent) {
		app.sendBroadcast(intent);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// An incoming call rings with the number and then goes off-hook. An outgoing call announces
	// its number by ACTION_NEW_OUTGOING_CALL and then goes off-hook with no number. Either way the
	// call stays active until the caller sets CALL_STATE_IDLE.
	private void call(String number, boolean incoming) {
		if (incoming)
			phone.setCallState(CALL_STATE_RINGING, number);
		else
			send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
		phone.setCallState(CALL_STATE_OFFHOOK, null);
	}

	/** Waits for the saving thread to list n records and returns the last one. */
	private Record awaitRecords(int n) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, idling each time so
		// main-looper work posted by the saving thread runs. Only records of the current card ID
		// are counted, and the assertion needs exactly n, so an extra record fails too.
		for (int i = 0; i < 500 && Record.getAll(app.getDb(), TotalRecallApplication.getCID()).length < n; i++) {
			Thread.sleep(10);
			idle();
		}
		Record[] records = Record.getAll(app.getDb(), TotalRecallApplication.getCID());
		assertEquals(n, records.length);
		return records[n - 1];
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	//J8
	@Test
	public void callsAreRecordedByTheCallsSettingAndTheNumbersList() throws Exception {
		start();
		// The first call is recorded with default settings: the saved IN record carries the CARD1
		// ID, the number, and a file in the service's destination directory.
		call("111", true);
		assertEquals(CallType.IN.ordinal(), service.getCurrentState());
		phone.setCallState(CALL_STATE_IDLE, null);
		Record in = awaitRecords(1);
		assertEquals("CARD1", in.getCid());
		assertEquals(CallType.IN, in.getCallType());
		assertEquals("111", in.getPhone());
		assertEquals(1, in.getFormat());
		assertTrue(new File(in.getPath()).exists());
		assertEquals(service.getDestination(), new File(in.getPath()).getParent());
		// Once the call ends, the recorder has been released.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(TestHost.service.recorder).getState());

		// An outgoing call is saved as a second, .3gp record.
		call("222", false);
		phone.setCallState(CALL_STATE_IDLE, null);
		Record out = awaitRecords(2);
		assertEquals(CallType.OUT, out.getCallType());
		assertEquals("222", out.getPhone());
		assertTrue(out.getPath().endsWith(".3gp"));

		// With calls set to IN, an outgoing call is not recorded.
		service.setCalls(CallType.IN.ordinal());
		call("333", false);
		assertFalse(service.isRecording());
		phone.setCallState(CALL_STATE_IDLE, null);

		// With recordSelected false and the list applying to both directions, a number on the
		// list, here 444, is not recorded.
		service.setRecordingNumbersApplyFor(CallType.BOTH.ordinal());
		service.setRecordingNumbersRecordSelected(false);
		service.setRecordingNumbersJson("[{\"number\":\"444\"}]");
		call("444", true);
		assertFalse(service.isRecording());
		phone.setCallState(CALL_STATE_IDLE, null);

		// With the prompt on, ending the call starts PromptForSaveActivity with the call type and
		// a file name beginning in_555, and no record is saved yet; the count below is still 2.
		service.setPrompt(true);
		call("555", true);
		phone.setCallState(CALL_STATE_IDLE, null);
		Intent prompt = nextStarted();
		assertEquals(PromptForSaveActivity.class.getName(), prompt.getComponent().getClassName());
		assertEquals(CallType.IN.ordinal(), prompt.getIntExtra(PromptForSaveActivity.CALLTYPE, -1));
		assertTrue(prompt.getStringExtra(PromptForSaveActivity.FILENAME).startsWith("in_555"));

		service.setPrompt(false);
		// A 60-second minimum: this call ends at once, so its file is deleted and no record is
		// added.
		service.setMinDurationEnabled(true);
		service.setMinDuration(60);
		call("666", true);
		File shortOne = TestHost.service.currentlyRecordedFile;
		phone.setCallState(CALL_STATE_IDLE, null);
		// Deletion happens off the test thread, so the file is polled for up to about five
		// seconds.
		for (int i = 0; i < 500 && shortOne.exists(); i++)
			Thread.sleep(10);
		assertFalse(shortOne.exists());
		awaitRecords(2);

		// A recorder that fails to start leaves nothing held.
		service.setRecordingWakeLock(true);
		service.setSpeakerPhone(true);
		// Wake lock and speakerphone are switched on first, so the checks below show that a failed
		// start undoes them, not merely that it never took them.
		DeadRecorder.dead = true;
		call("777", true);
		// Cleared before the assertions, so a failing assertion cannot leave every later recorder
		// dead.
		DeadRecorder.dead = false;
		assertFalse(service.isRecording());
		assertFalse(TestHost.service.wl.isHeld());
		assertFalse(TestHost.service.audioManager.isSpeakerphoneOn());
		phone.setCallState(CALL_STATE_IDLE, null);
	}

	//J8: WAV
	@Test
	public void wavRecordingWritesSamplesAndStopsAtTheSizeLimit() throws Exception {
		// Every read fills the requested range with byte 7 and reports it fully read, so the
		// recording never waits for data.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				Arrays.fill(data, offset, offset + size, (byte) 7);
				return size;
			}
		});
		start();
		service.setAudioFormat(4004);
		service.setMaxSizeEnabled(true);
		// A limit of 4044 bytes; the recording must stop at exactly that size without the call
		// ending.
		service.setMaxSize(4044);
		// No CALL_STATE_IDLE precedes awaitRecords: the size limit alone stops the recording and
		// saves the record.
		call("777", true);
		Record wav = awaitRecords(1);
		assertFalse(service.isRecording());
		assertEquals(4004, wav.getFormat());
		byte[] bytes = new byte[45];
		RandomAccessFile file = new RandomAccessFile(wav.getPath(), "r");
		// 4044 bytes is a 44-byte header plus 4000 bytes of samples. Bytes 40 to 43 are the data
		// size, little-endian 0x0fa0 = 4000, and byte 44 is the first sample, 7.
		assertEquals(4044, file.length());
		file.readFully(bytes);
		file.close();
		assertEquals("RIFF", new String(bytes, 0, 4));
		assertEquals("WAVE", new String(bytes, 8, 4));
		assertArrayEquals(new byte[] { (byte) 0xa0, 0x0f, 0, 0, 7 }, Arrays.copyOfRange(bytes, 40, 45));
		phone.setCallState(CALL_STATE_IDLE, null);
		// Removes the source so other tests' AudioRecord reads fall back to the default.
		ShadowAudioRecord.clearSource();
	}

	//J9, J12
	@Test
	public void theWidgetTogglesDictationAndThePromptNamesIt() throws Exception {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The widget exists before start(), and after start its text reads Ready.
		int id = widgets.createWidget(QuickRecordWidget.class, R.layout.quick_record_widget);
		start();
		assertEquals("Ready", ((TextView) widgets.getViewFor(id).findViewById(R.id.quick_record_widget_text)).getText().toString());
		// Calls are set to NONE so call 888 is not recorded by itself; the widget button then
		// starts a USER recording during the call.
		service.setCalls(CallType.NONE.ordinal());
		call("888", true);
		widgets.getViewFor(id).findViewById(R.id.quick_record_button).performClick();
		idle();
		assertEquals(CallType.USER.ordinal(), service.getCurrentState());
		assertEquals("Recording", ((TextView) widgets.getViewFor(id).findViewById(R.id.quick_record_widget_text)).getText().toString());
		widgets.getViewFor(id).findViewById(R.id.quick_record_button).performClick();
		idle();
		assertFalse(service.isRecording());
		// Stopping during the call starts no prompt; the prompt intent only appears once the call
		// goes idle.
		assertNull(nextStarted());
		phone.setCallState(CALL_STATE_IDLE, null);
		Intent put = nextStarted();
		assertEquals(CallType.USER.ordinal(), put.getIntExtra(PromptForSaveActivity.CALLTYPE, -1));

		// OK with the name meeting saves the file as meeting.3gp in the destination directory,
		// keeping the USER type.
		PromptForSaveActivity prompt = Robolectric.buildActivity(PromptForSaveActivity.class, put).setup().get();
		((EditText) prompt.findViewById(R.id.rename_name)).setText("meeting");
		prompt.findViewById(R.id.rename_ok).performClick();
		Record named = awaitRecords(1);
		assertEquals(new File(service.getDestination(), "meeting.3gp").getPath(), named.getPath());
		assertTrue(new File(named.getPath()).exists());
		assertEquals(CallType.USER, named.getCallType());

		// Cancel on the prompt deletes the recorded file.
		service.startNewRecord("", CallType.USER.ordinal());
		File discarded = TestHost.service.currentlyRecordedFile;
		service.stopRecording(false);
		prompt = Robolectric.buildActivity(PromptForSaveActivity.class, nextStarted()).setup().get();
		prompt.findViewById(R.id.rename_cancel).performClick();
		assertFalse(discarded.exists());

		service.startNewRecord("", CallType.USER.ordinal());
		service.stopRecording(false);
		// Pausing the prompt without a choice still saves the recording, giving the second record.
		Robolectric.buildActivity(PromptForSaveActivity.class, nextStarted()).setup().pause();
		awaitRecords(2);

		// OK with the name cleared keeps the recording's own name.
		service.startNewRecord("", CallType.USER.ordinal());
		File unnamed = TestHost.service.currentlyRecordedFile;
		service.stopRecording(false);
		prompt = Robolectric.buildActivity(PromptForSaveActivity.class, nextStarted()).setup().get();
		((EditText) prompt.findViewById(R.id.rename_name)).setText("");
		prompt.findViewById(R.id.rename_ok).performClick();
		// With an empty name, the record keeps the path the recording already had.
		assertEquals(unnamed.getPath(), awaitRecords(3).getPath());
	}

	//J10
	@Test
	public void broadcastsControlTheRunningService() throws Exception {
		send(new Intent(RecordingOperations.ACTION_START_USER_REC));
		// With no service running, peekService returns null and the receiver answers with this
		// toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Background service not running"));

		start();
		// Actions and expected types are paired by index; each start action switches the current
		// state even while a recording is running.
		String[] actions = { RecordingOperations.ACTION_START_USER_REC, RecordingOperations.ACTION_START_IN_REC, RecordingOperations.ACTION_START_OUT_REC, RecordingOperations.ACTION_START_MANUAL_CALL_RECORD };
		CallType[] types = { CallType.USER, CallType.IN, CallType.OUT, CallType.BOTH };
		for (int i = 0; i < actions.length; i++) {
			send(new Intent(actions[i]));
			assertEquals(types[i], CallType.fromOrdinal(service.getCurrentState()));
		}
		send(new Intent(RecordingOperations.ACTION_STOP_REC));
		assertFalse(service.isRecording());
		send(new Intent(RecordingOperations.ACTION_START_IN_REC));
		// ACTION_STOP_DEMO_REC stops a running recording just as ACTION_STOP_REC does.
		send(new Intent(RecordingOperations.ACTION_STOP_DEMO_REC));
		assertFalse(service.isRecording());
		awaitRecords(4);
	}

	//J11
	@Test
	public void theRecordingNotificationOpensStopRecordingWhichStops() throws Exception {
		start();
		// While a dictation runs, notification 2 is shown. Its content intent opens StopRecording.
		// After the stop, notification 2 is gone and notification 3 is posted with an intent that
		// starts a USER recording again.
		service.setDictNotification(true);
		service.startNewRecord("", CallType.USER.ordinal());
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		Intent tap = shadowOf(shadowOf(notifications).getNotification(2).contentIntent).getSavedIntent();
		StopRecording stop = Robolectric.buildActivity(StopRecording.class, tap).setup().get();
		stop.findViewById(R.id.stop_recording_dialog_img_btn).performClick();
		assertFalse(service.isRecording());
		assertTrue(stop.isFinishing());
		assertNull(shadowOf(notifications).getNotification(2));
		assertEquals(RecordingOperations.ACTION_START_USER_REC, shadowOf(shadowOf(notifications).getNotification(3).contentIntent).getSavedIntent().getAction());
	}

	//J17
	@Test
	public void anUnmountedCardStopsRecordingAndANewCardReloadsTheList() throws Exception {
		start();
		// A one-element array lets the anonymous listener count reloads.
		final int[] reloads = { 0 };
		app.addRecordsListener(new TotalRecallApplication.AvailableRecordsListener() {
			@Override
			public void onListChanged(Record[] records) {
				reloads[0]++;
			}
		}, true);
		// The unmount is broadcast while the card reads as unmounted, so the next startNewRecord
		// is refused and a toast explains why.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		send(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())).setClass(app, StorageReceiver.class));
		service.startNewRecord("", CallType.USER.ordinal());
		assertFalse(service.isRecording());
		assertEquals("Media card is not mounted.", ShadowToast.getTextOfLatestToast());

		// Mounting another card reloads the records list exactly once and switches getCID to
		// CARD2; recording works again.
		mount("CARD2");
		assertEquals(1, reloads[0]);
		assertEquals("CARD2", TotalRecallApplication.getCID());
		service.startNewRecord("", CallType.USER.ordinal());
		assertTrue(service.isRecording());
	}

	//J18
	@Test
	public void autoStartEnablesBootReceiverAndStartsTheService() throws Exception {
		start();
		ComponentName boot = new ComponentName(app, BootReceiver.class);
		// Each round turns auto start on or off, checks that BootReceiver's enabled state follows,
		// and then reruns the application's onCreate. Started services are cleared first, so only
		// a start made by onCreate is seen, and it must be TotalRecallService exactly when auto
		// start is on.
		for (boolean on : new boolean[] { true, false }) {
			service.setAutoStart(on);
			assertEquals(on ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(boot));
			shadowOf(app).clearStartedServices();
			//The process starts again, as after a boot.
			app.onCreate();
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(on, started != null && started.getComponent().getClassName().equals(TotalRecallService.class.getName()));
		}
	}
}
