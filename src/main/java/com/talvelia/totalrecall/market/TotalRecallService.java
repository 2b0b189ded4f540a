/*
 * Runs in the background and loads every row of global_settings into a map and into typed fields.
 * It serves those settings and recording control through one binder stub. onCreate fills each
 * field from the map, or from a default when the key is absent, applies the saved theme, font and
 * vibration, and starts listening for call state and outgoing calls. Call events pass through
 * callStarted and start into WizardState. stop snapshots the current-recording fields into a
 * Stopped entry keyed by file name. saveFile later renames that file and records it, or deletes
 * it. Every setter updates its field and writes through save, which keeps the map and the table in
 * step.
 */
package com.talvelia.totalrecall.market;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvelia.totalrecall.contacts.ContactsManager;
import com.talvelia.totalrecall.market.service.RecordingOperations;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.elvezo.ui.Font;
import org.elvezo.ui.ThemedViews;
import org.elvezo.ui.UiUtils;

/**
 * The background service. It keeps every setting of the binder in the global_settings table and
 * does the recording.
 */
public class TotalRecallService extends Service implements DB {

	//Settings, loaded at onCreate.
	int calls;
	/**
	 * Holds a MediaRecorder.OutputFormat value, or 4004, which getFileName turns into a .wav
	 * extension.
	 */
	int audioFormat;
	/**
	 * A MediaRecorder.AudioSource value; it defaults to VOICE_CALL.
	 */
	int recorderAudioSource;
	boolean maxDurationEnabled;
	/**
	 * maxDuration, minDuration and maxSize count only while their Enabled flag is set. saveFile
	 * compares minDuration with the recording's whole-second duration.
	 */
	long maxDuration;
	boolean minDurationEnabled;
	long minDuration;
	boolean maxSizeEnabled;
	long maxSize;
	String destination;
	boolean toastsAllowed;
	boolean prompt;
	boolean manualRecordingNotif;
	boolean recordingWakeLock;
	boolean streamSolo;
	boolean speakerPhone;
	boolean recordAfterCallStart;
	boolean dontRecordWithBTHeadset;
	boolean dictAutoStart;
	boolean dictAutoStop;
	boolean dictNotificationOn;

	//The number of the current call.
	private static String callNumber = null;

	/**
	 * Shared with the application. The settings map mirrors this table, so getters read without a
	 * query.
	 */
	private SQLiteDatabase db;
	private final HashMap<String, String> settings = new HashMap<String, String>();

	//Recording, driven by WizardState.
	boolean isRecording;
	MediaRecorder recorder;
	WavRecorder mWavRecorder;
	/**
	 * Created in onCreate with reference counting off, so one release ends it however many times
	 * it was acquired.
	 */
	PowerManager.WakeLock wl;
	AudioManager audioManager;
	/**
	 * Stays set after a stop until saveFile handles that file. The call-end branch uses it to find
	 * the pending Stopped entry.
	 */
	File currentlyRecordedFile;
	long currentRecordStart;
	CallType currentlyRecordingType = CallType.NONE;
	int currentFormat;
	String currentPhone;
	private WizardState state;
	//null while storage is available, else why it is not.
	private String storageMessage;
	/**
	 * Set on RINGING and cleared when the call ends, so OFFHOOK can tell an answered incoming call
	 * from an outgoing one.
	 */
	private boolean incomingCall;

	//The stopped recordings that saveFile has not saved or discarded yet, by file name.
	private final HashMap<String, Stopped> stopped = new HashMap<String, Stopped>();
	//The file name the prompt was opened for.
	private String prompted;

	/**
	 * A snapshot taken in stop. saveFile then works from the values as they were when recording
	 * ended, not from the fields at save time.
	 */
	private static class Stopped {
		File file;
		long start;
		/**
		 * Whole seconds, from stop.
		 */
		int duration;
		int format;
		String phone;
		CallType type;
	}

	private static final String CHANNEL = "recording";
	/**
	 * Indexed by notification id. Index 0 is unused, so showNotification expects ids 1 to 5.
	 */
	private static final String[] NOTIFICATION_TITLES = { null, "Recording", "Dictation recording", "Dictation ready", "Call recording", "Record this call" };

	//Stops a MediaRecorder recording at its size or duration limit.
	final MediaRecorder.OnInfoListener onInfoListener = new MediaRecorder.OnInfoListener() {
		@Override
		public void onInfo(MediaRecorder mr, int what, int extra) {
			// Every other info code is ignored. Both limits end the recording through stop(false),
			// which also stores a Stopped entry.
			if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED)
				stop(false);
		}
	};

	//Told by the WAV recorder that it reached a limit.
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Any message stops the recording. The isRecording check makes a message that arrives
			// after a stop do nothing.
			if (isRecording)
				stop(false);
		}
	};

	private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int callState, String number) {
			// The ringing number is kept for callStarted and for getCallNumber.
			if (callState == TelephonyManager.CALL_STATE_RINGING) {
				incomingCall = true;
				callNumber = number;
			} else if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
				// OFFHOOK may report an empty number. The number from RINGING or from the outgoing
				// broadcast is then kept.
				if (!TextUtils.isEmpty(number))
					callNumber = number;
				// Skipped when a recording is already running, for example when
				// outgoingCallReceiver already started one at dialling time.
				if (!isRecording)
					callStarted(incomingCall ? CallType.IN : CallType.OUT);
			} else {
				//The call has ended. A recording stopped during it whose prompt was put off gets it now, with its own type.
				Stopped s = null;
				if (!isRecording && currentlyRecordedFile != null)
					synchronized (stopped) {
						s = stopped.get(currentlyRecordedFile.getName());
					}
				// Restores the type saved at stop, since currentlyRecordingType may have changed
				// since then.
				if (s != null)
					currentlyRecordingType = s.type;
				//A running dictation stops only with auto stop, anything else of the call is stopped and saved.
				if ((isRecording && currentlyRecordingType == CallType.USER) ? dictAutoStop : (currentlyRecordedFile != null))
					stop(false);
				if (manualRecordingNotif)
					hideNotification(5);
				// Reset so that the next OFFHOOK without a RINGING counts as outgoing.
				incomingCall = false;
				callNumber = null;
			}
		}
	};

	//An outgoing call is placed: it is recorded now, or at OFFHOOK with recordAfterCallStart.
	private final BroadcastReceiver outgoingCallReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The dialled number comes from the broadcast extra. OFFHOOK may replace it later if
			// it reports a number.
			callNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			if (!recordAfterCallStart && !isRecording)
				callStarted(CallType.OUT);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		db = TotalRecallApplication.getInstance().getDb();

		// Every row is read into the map first. The typed fields below are parsed from the map,
		// using the given default when a key is absent.
		Cursor c = db.query(TABLE_GLOBAL_SETTINGS, null, null, null, null, null, null);
		while (c.moveToNext()) {
			settings.put(c.getString(c.getColumnIndex(COLUMN_GLOBAL_SETTINGS_KEY)), c.getString(c.getColumnIndex(COLUMN_GLOBAL_SETTINGS_VALUE)));
		}
		c.close();

		// By default calls in both directions are recorded.
		calls = getInt(GLOBAL_SETTINGS_KEY_CALLS, CallType.BOTH.ordinal());
		audioFormat = getInt(GLOBAL_SETTINGS_KEY_AUDIO_FORMAT, MediaRecorder.OutputFormat.THREE_GPP);
		recorderAudioSource = getInt(GLOBAL_SETTINGS_KEY_RECORDER_AUDIO_SOURCE, MediaRecorder.AudioSource.VOICE_CALL);
		maxDurationEnabled = getBoolean(GLOBAL_SETTINGS_KEY_MAX_DURATION_ENABLED, false);
		maxDuration = getLong(GLOBAL_SETTINGS_KEY_MAX_DURATION, 0);
		minDurationEnabled = getBoolean(GLOBAL_SETTINGS_KEY_MIN_DURATION_ENABLED, false);
		minDuration = getLong(GLOBAL_SETTINGS_KEY_MIN_DURATION, 0);
		maxSizeEnabled = getBoolean(GLOBAL_SETTINGS_KEY_MAX_SIZE_ENABLED, false);
		maxSize = getLong(GLOBAL_SETTINGS_KEY_MAX_SIZE, 0);
		// With no saved destination, recordings go to a TotalRecall folder on external storage.
		destination = getString(GLOBAL_SETTINGS_KEY_DESTINATION, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TotalRecall");
		toastsAllowed = getBoolean(GLOBAL_SETTINGS_KEY_TOASTS_ALLOWED, true);
		prompt = getBoolean(GLOBAL_SETTINGS_KEY_PROMPT, false);
		manualRecordingNotif = getBoolean(GLOBAL_SETTINGS_KEY_MANUAL_RECORDING_NOTIF, false);
		recordingWakeLock = getBoolean(GLOBAL_SETTINGS_KEY_RECORDING_WAKE_LOCK_BOOL, false);
		streamSolo = getBoolean(GLOBAL_SETTINGS_KEY_STREAM_SOLO_BOOL, false);
		speakerPhone = getBoolean(GLOBAL_SETTINGS_KEY_SPEAKER_PHONE_BOOL, false);
		recordAfterCallStart = getBoolean(GLOBAL_SETTINGS_KEY_RECORD_AFTER_START_CALL_BOOL, false);
		dontRecordWithBTHeadset = getBoolean(GLOBAL_SETTINGS_KEY_DONT_RECORD_WITH_BT_HEADSET, false);
		dictAutoStart = getBoolean(GLOBAL_SETTINGS_KEY_DICT_AUTO_START_BOOL, false);
		dictAutoStop = getBoolean(GLOBAL_SETTINGS_KEY_DICT_AUTO_STOP_BOOL, false);
		dictNotificationOn = getBoolean(GLOBAL_SETTINGS_KEY_DICT_NOTIFICATION_BOOL, false);

		//Apply the saved look.
		ThemedViews.currentTheme = ThemedViews.Theme.values()[getInt(GLOBAL_SETTINGS_KEY_THEME, ThemedViews.DEFAULT_THEME.ordinal())];
		// A saved font that fails to parse is only logged, and the current font is left unchanged.
		try {
			if (settings.get(GLOBAL_SETTINGS_KEY_FONT) != null)
				ThemedViews.setCurrentFont(Font.getFontFromJson(settings.get(GLOBAL_SETTINGS_KEY_FONT)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The current UiUtils value is the default, so it stays unchanged when no row is saved.
		UiUtils.VIBRATION = getInt(GLOBAL_SETTINGS_KEY_VIBRATION_DURATION, UiUtils.VIBRATION);

		wl = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TotalRecall:recording");
		wl.setReferenceCounted(false);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// WizardState receives this service and its binder, so the binder field must already be
		// set. Field initializers run before onCreate, so it is.
		state = new WizardState(this, binder);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// Both registrations are undone in onDestroy.
		registerReceiver(outgoingCallReceiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
		// The dictation-ready notification is shown again on every service start while the setting
		// is on.
		if (dictNotificationOn)
			showNotification(3);
	}

	/**
	 * Stops call-state listening and removes the receiver registered in onCreate.
	 */
	@Override
	public void onDestroy() {
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(outgoingCallReceiver);
		super.onDestroy();
	}

	/**
	 * A call the calls setting covers and the numbers list allows is recorded; else, with dictation
	 * auto start, a USER recording starts.
	 */
	private void callStarted(CallType type) {
		// Notification 5 is shown on every call start while the setting is on, even when the call
		// is then recorded automatically.
		if (manualRecordingNotif)
			showNotification(5);
		// Example: with calls set to IN, an outgoing call does not match, so only dictAutoStart
		// can start a USER recording. With BOTH, either type matches, but
		// numberBasedRecordingAllowed must also return true.
		if ((calls == type.ordinal() || calls == CallType.BOTH.ordinal()) && ContactsManager.numberBasedRecordingAllowed(binder, callNumber, type == CallType.IN))
			start(callNumber, type.ordinal());
		else if (dictAutoStart)
			start(callNumber, CallType.USER.ordinal());
	}

	/**
	 * While the binder has marked storage unavailable, the stored message is shown and nothing is
	 * started.
	 */
	private void start(String phone, int type) {
		if (storageMessage != null)
			Toast.makeText(this, storageMessage, Toast.LENGTH_LONG).show();
		else
			state.startNewRecord(phone, type);
	}

	/**
	 * The snapshot is taken before state.stopRecording, while the current-recording fields still
	 * describe this recording.
	 */
	private void stop(boolean forceQuickStop) {
		if (isRecording) {
			Stopped s = new Stopped();
			s.file = currentlyRecordedFile;
			s.start = currentRecordStart;
			// Example: 65,400 ms since currentRecordStart gives 65 seconds; the remainder is
			// dropped.
			s.duration = (int) ((System.currentTimeMillis() - currentRecordStart) / 1000);
			s.format = currentFormat;
			s.phone = currentPhone;
			s.type = currentlyRecordingType;
			synchronized (stopped) {
				// Keyed by file name, which saveFile and the call-end branch both look up.
				stopped.put(s.file.getName(), s);
			}
		}
		// state.stopRecording is called even when nothing is recording.
		state.stopRecording(forceQuickStop);
	}

	/**
	 * A free name in the destination: the call type, the number and the time, with the format's
	 * extension.
	 */
	String getFileName(String phone, CallType type) {
		// 4004 gives .wav, MPEG_4 gives .mp4 and AMR_NB gives .amr. Anything else, including the
		// THREE_GPP default, gives .3gp.
		String extension = (audioFormat == 4004) ? ".wav" : (audioFormat == MediaRecorder.OutputFormat.MPEG_4) ? ".mp4" : (audioFormat == MediaRecorder.OutputFormat.AMR_NB) ? ".amr" : ".3gp";
		// The pattern is the separator, then the lower-case type name, then _number when a number
		// is known, then _yyyy-MM-dd_HH-mm-ss and the extension. A USER recording with no number
		// gives /user_ followed by the time.
		String name = File.separator + type.name().toLowerCase() + (TextUtils.isEmpty(phone) ? "" : "_" + phone) + new SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss").format(new Date()) + extension;
		return Utils.getIncrementedFileName(name, new File(destination));
	}

	void promptForSave() {
		// Remembered so that saveFile falls back to this file when it is given a name that is not
		// in stopped, including null.
		prompted = currentlyRecordedFile.getName();
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context,
		// not from another activity.
		startActivity(new Intent(this, PromptForSaveActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra(PromptForSaveActivity.FILENAME, currentlyRecordedFile.getName())
				.putExtra(PromptForSaveActivity.CALLTYPE, currentlyRecordingType.ordinal()));
	}

	/**
	 * Dictation ready (3) and a call that can be recorded (5) start a recording when tapped; the
	 * recording ones (1, 2, 4) open StopRecording.
	 */
	private void showNotification(int id) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The channel is looked up on every call and created only when it is missing.
		if (manager.getNotificationChannel(CHANNEL) == null)
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		PendingIntent tap;
		// The notification id is also the request code, which keeps the PendingIntents of
		// different notifications apart.
		if (id == 3 || id == 5)
			tap = PendingIntent.getBroadcast(this, id, new Intent((id == 3) ? RecordingOperations.ACTION_START_USER_REC : RecordingOperations.ACTION_START_MANUAL_CALL_RECORD, null, this, RecordingOperations.class), 0);
		else
			tap = PendingIntent.getActivity(this, id, new Intent(this, StopRecording.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
		// Marked ongoing, so the user cannot swipe it away; hideNotification cancels it.
		manager.notify(id, new Notification.Builder(this, CHANNEL).setSmallIcon(R.drawable.icon).setContentTitle(NOTIFICATION_TITLES[id])
				.setContentText((id == 3 || id == 5) ? "Tap to start recording" : getString(R.string.notification_recording_body)).setContentIntent(tap).setOngoing(true).build());
	}

	private void hideNotification(int id) {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);
	}

	/**
	 * Static, so other classes can read the current call's number without binding. It is null when
	 * no call is in progress.
	 */
	public static String getCallNumber() {
		return callNumber;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Returns def when the key is missing. It also returns def when save stored null, because the
	 * map then gives null too.
	 */
	private String getString(String key, String def) {
		String value = settings.get(key);
		return (value == null) ? def : value;
	}

	/**
	 * A stored value that is not a number makes parseInt throw NumberFormatException.
	 */
	private int getInt(String key, int def) {
		return Integer.parseInt(getString(key, String.valueOf(def)));
	}

	private long getLong(String key, long def) {
		return Long.parseLong(getString(key, String.valueOf(def)));
	}

	/**
	 * Any stored text other than true, in any case, reads as false.
	 */
	private boolean getBoolean(String key, boolean def) {
		return Boolean.parseBoolean(getString(key, String.valueOf(def)));
	}

	/**
	 * Keeps one row per key: the row of a key that is set again is replaced.
	 */
	private void save(String key, Object value) {
		String text = (value == null) ? null : String.valueOf(value);
		settings.put(key, text);
		ContentValues values = new ContentValues();
		values.put(COLUMN_GLOBAL_SETTINGS_VALUE, text);
		if (db.update(TABLE_GLOBAL_SETTINGS, values, COLUMN_GLOBAL_SETTINGS_KEY + "=?", new String[] { key }) == 0) {
			values.put(COLUMN_GLOBAL_SETTINGS_KEY, key);
			db.insert(TABLE_GLOBAL_SETTINGS, null, values);
		}
	}

	/**
	 * Setters update their field or static and then call save. Keys without a field, such as eula,
	 * auto start, sort order and the test values, are read from the map on every call.
	 */
	final ITotalRecallService.Stub binder = new ITotalRecallService.Stub() {

		public int getCalls() { return calls; }
		public void setCalls(int c) { calls = c; save(GLOBAL_SETTINGS_KEY_CALLS, c); }
		public int getAudioFormat() { return audioFormat; }
		public void setAudioFormat(int format) { audioFormat = format; save(GLOBAL_SETTINGS_KEY_AUDIO_FORMAT, format); }
		public int getRecorderAudioSource() { return recorderAudioSource; }
		public void setRecorderAudioSource(int source) { recorderAudioSource = source; save(GLOBAL_SETTINGS_KEY_RECORDER_AUDIO_SOURCE, source); }
		public boolean isMaxDurationEnabled() { return maxDurationEnabled; }
		public void setMaxDurationEnabled(boolean enabled) { maxDurationEnabled = enabled; save(GLOBAL_SETTINGS_KEY_MAX_DURATION_ENABLED, enabled); }
		public long getMaxDuration() { return maxDuration; }
		public void setMaxDuration(long duration) { maxDuration = duration; save(GLOBAL_SETTINGS_KEY_MAX_DURATION, duration); }
		public boolean isMinDurationEnabled() { return minDurationEnabled; }
		public void setMinDurationEnabled(boolean enabled) { minDurationEnabled = enabled; save(GLOBAL_SETTINGS_KEY_MIN_DURATION_ENABLED, enabled); }
		public long getMinDuration() { return minDuration; }
		public void setMinDuration(long duration) { minDuration = duration; save(GLOBAL_SETTINGS_KEY_MIN_DURATION, duration); }
		public boolean isMaxSizeEnabled() { return maxSizeEnabled; }
		public void setMaxSizeEnabled(boolean enabled) { maxSizeEnabled = enabled; save(GLOBAL_SETTINGS_KEY_MAX_SIZE_ENABLED, enabled); }
		public long getMaxSize() { return maxSize; }
		public void setMaxSize(long size) { maxSize = size; save(GLOBAL_SETTINGS_KEY_MAX_SIZE, size); }
		public String getDestination() { return destination; }
		public void setDestination(String dest) { destination = dest; save(GLOBAL_SETTINGS_KEY_DESTINATION, dest); }

		// The theme is an index into Theme.values(). An index out of range throws before anything
		// is saved.
		public void setTheme(int theme) {
			ThemedViews.currentTheme = ThemedViews.Theme.values()[theme];
			save(GLOBAL_SETTINGS_KEY_THEME, theme);
		}

		// save runs only after the font parses, so a string that fails to parse is never stored.
		public void setFont(String font) {
			try {
				ThemedViews.setCurrentFont(Font.getFontFromJson(font));
				save(GLOBAL_SETTINGS_KEY_FONT, font);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The vibration length lives in the UiUtils static, not in a service field.
		public int getVibrationDuration() { return UiUtils.VIBRATION; }
		public void setVibrationDuration(int duration) { UiUtils.VIBRATION = duration; save(GLOBAL_SETTINGS_KEY_VIBRATION_DURATION, duration); }
		public boolean isToastsAllowed() { return toastsAllowed; }
		public void setToastsAllowed(boolean allowed) { toastsAllowed = allowed; save(GLOBAL_SETTINGS_KEY_TOASTS_ALLOWED, allowed); }
		public boolean isPrompt() { return prompt; }
		public void setPrompt(boolean p) { prompt = p; save(GLOBAL_SETTINGS_KEY_PROMPT, p); }
		public boolean isAcceptedEula() { return getBoolean(GLOBAL_SETTINGS_KEY_EULA_ACCEPTED, false); }
		public void setAcceptedEula(boolean accepted) { save(GLOBAL_SETTINGS_KEY_EULA_ACCEPTED, accepted); }
		public boolean isAutoStart() { return getBoolean(GLOBAL_SETTINGS_KEY_AUTO_START, false); }

		// Has no field. The value goes to the table and to the application, and isAutoStart reads
		// it back from the map.
		public void setAutoStart(boolean autoStart) {
			save(GLOBAL_SETTINGS_KEY_AUTO_START, autoStart);
			TotalRecallApplication.getInstance().setAutoStart(autoStart);
		}

		public String getEvernoteUsername() { return settings.get(GLOBAL_SETTINGS_KEY_EVERNOTE_USERNAME); }
		public String getEvernotePassword() { return settings.get(GLOBAL_SETTINGS_KEY_EVERNOTE_PASSWORD); }

		public void setEvernoteUP(String username, String password) {
			save(GLOBAL_SETTINGS_KEY_EVERNOTE_USERNAME, username);
			save(GLOBAL_SETTINGS_KEY_EVERNOTE_PASSWORD, password);
		}

		public boolean isManualRecordingNotif() { return manualRecordingNotif; }
		public void setManualRecordingNotif(boolean on) { manualRecordingNotif = on; save(GLOBAL_SETTINGS_KEY_MANUAL_RECORDING_NOTIF, on); }
		public boolean isSmsNotificationEnabled() { return getBoolean(GLOBAL_SETTINGS_KEY_SMS_NOTIFICATION_ENABLED, false); }
		public int getRecordsListSortOrder() { return getInt(GLOBAL_SETTINGS_KEY_RECORDS_LIST_SORT_ORDER, 0); }
		public void setRecordsListSortOrder(int order) { save(GLOBAL_SETTINGS_KEY_RECORDS_LIST_SORT_ORDER, order); }
		// Defaults to true when the key has never been saved.
		public boolean isRecordingNumbersRecordSelected() { return getBoolean(GLOBAL_SETTINGS_KEY_RECORDING_NUMBERS_RECORD_SELECTED, true); }
		public void setRecordingNumbersRecordSelected(boolean selected) { save(GLOBAL_SETTINGS_KEY_RECORDING_NUMBERS_RECORD_SELECTED, selected); }
		public int getRecordingNumbersApplyFor() { return getInt(GLOBAL_SETTINGS_KEY_RECORDING_NUMBERS_APPLY_FOR, CallType.NONE.ordinal()); }
		public void setRecordingNumbersApplyFor(int applyFor) { save(GLOBAL_SETTINGS_KEY_RECORDING_NUMBERS_APPLY_FOR, applyFor); }
		public String getRecordingNumbersJson() { return getString(GLOBAL_SETTINGS_KEY_RECORDING_NUMBERS_JSON, "[]"); }
		public void setRecordingNumbersJson(String json) { save(GLOBAL_SETTINGS_KEY_RECORDING_NUMBERS_JSON, json); }
		public boolean isRecordingWakeLock() { return recordingWakeLock; }
		public void setRecordingWakeLock(boolean on) { recordingWakeLock = on; save(GLOBAL_SETTINGS_KEY_RECORDING_WAKE_LOCK_BOOL, on); }
		public boolean isStreamSolo() { return streamSolo; }
		public void setStreamSolo(boolean on) { streamSolo = on; save(GLOBAL_SETTINGS_KEY_STREAM_SOLO_BOOL, on); }
		public boolean isSpeakerPhone() { return speakerPhone; }
		public void setSpeakerPhone(boolean on) { speakerPhone = on; save(GLOBAL_SETTINGS_KEY_SPEAKER_PHONE_BOOL, on); }
		public boolean isRecordAfterCallStart() { return recordAfterCallStart; }
		public void setRecordAfterCallStart(boolean on) { recordAfterCallStart = on; save(GLOBAL_SETTINGS_KEY_RECORD_AFTER_START_CALL_BOOL, on); }
		public int getNextTestNumber() { return getInt(GLOBAL_SETTINGS_KEY_NEXT_TEST_NUMBER, 1); }
		public void setNextTestNumber(int number) { save(GLOBAL_SETTINGS_KEY_NEXT_TEST_NUMBER, number); }
		public String getTestNumber() { return settings.get(GLOBAL_SETTINGS_KEY_TEST_NUMBER); }
		public void setTestNumber(String number) { save(GLOBAL_SETTINGS_KEY_TEST_NUMBER, number); }
		public String getTestResults() { return settings.get(GLOBAL_SETTINGS_KEY_TEST_RESULTS); }
		public void setTestResults(String json) { save(GLOBAL_SETTINGS_KEY_TEST_RESULTS, json); }
		public boolean isHideRecordingStrategyDlg() { return getBoolean(GLOBAL_SETTINGS_KEY_HIDE_RECORDING_STRATEGY_DLG_BOOL, false); }
		public void setHideRecordingStrategyDlg(boolean hide) { save(GLOBAL_SETTINGS_KEY_HIDE_RECORDING_STRATEGY_DLG_BOOL, hide); }
		public boolean isDontRecordWithBTHeadset() { return dontRecordWithBTHeadset; }
		public void setDontRecordWithBTHeadset(boolean dont) { dontRecordWithBTHeadset = dont; save(GLOBAL_SETTINGS_KEY_DONT_RECORD_WITH_BT_HEADSET, dont); }
		public boolean isDictAutoStartRecording() { return dictAutoStart; }
		public void setDictAutoStartRecording(boolean on) { dictAutoStart = on; save(GLOBAL_SETTINGS_KEY_DICT_AUTO_START_BOOL, on); }
		public boolean isDictAutoStopRecording() { return dictAutoStop; }
		public void setDictAutoStopRecording(boolean on) { dictAutoStop = on; save(GLOBAL_SETTINGS_KEY_DICT_AUTO_STOP_BOOL, on); }
		public boolean isDictNotification() { return dictNotificationOn; }
		// The setting takes effect at once: notification 3 is shown or removed right away.
		public void setDictNotification(boolean on) {
			dictNotificationOn = on;
			save(GLOBAL_SETTINGS_KEY_DICT_NOTIFICATION_BOOL, on);
			if (on)
				showNotification(3);
			else
				hideNotification(3);
		}

		//Recording
		public void setStorageAvailable() { storageMessage = null; }
		// While this message is set, start shows it instead of recording. setStorageAvailable
		// clears it.
		public void setStorageUnavailable(String message) { storageMessage = message; }
		public void startNewRecord(String phone, int type) { start(phone, type); }
		public void stopRecording(boolean forceQuickStop) { stop(forceQuickStop); }
		public boolean isRecording() { return isRecording; }
		// Returns the ordinal of the current recording type, not whether a recording is running.
		public int getCurrentState() { return currentlyRecordingType.ordinal(); }

		/**
		 * Saves a stopped recording (the one of that name, else the prompted one) under name, or
		 * deletes it when name is null or it is shorter than the minimum duration.
		 */
		public void saveFile(String name, int type) {
			Stopped s;
			synchronized (stopped) {
				// Example: prompted is a.3gp and stopped holds it. saveFile("b.3gp", t) finds no
				// b.3gp key, so it removes a.3gp, renames the file to b.3gp and records it as type
				// t.
				s = stopped.remove(stopped.containsKey(name) ? name : prompted);
			}
			// Nothing is pending for that name or for the prompted file, so there is nothing to
			// do.
			if (s == null)
				return;
			// Cleared so the call-end branch no longer treats this file as waiting to be saved.
			if (currentlyRecordedFile == s.file)
				currentlyRecordedFile = null;
			// With a null name the file keeps its own name; it is then deleted below.
			File named = new File(s.file.getParentFile(), (name == null) ? s.file.getName() : name);
			s.file.renameTo(named);
			// Example: with minDuration 10 enabled, a 7-second recording is deleted even though a
			// name was given.
			if (name == null || (minDurationEnabled && s.duration < minDuration))
				named.delete();
			else
				new Record(TotalRecallApplication.getCID(), named.getAbsolutePath(), CallType.fromOrdinal(type), s.start, s.duration, s.format, s.phone, db);
		}

		// Replaces any earlier WavRecorder instance with one for this source and path.
		public void prepareWAVRecord(int source, String path) { mWavRecorder = new WavRecorder(source, path); }
		public void showNotification(int id) { TotalRecallService.this.showNotification(id); }
		public void hideNotification(int id) { TotalRecallService.this.hideNotification(id); }
	};
}
