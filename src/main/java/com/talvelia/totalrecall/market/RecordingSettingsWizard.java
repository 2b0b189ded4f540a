/*
 * Runs a wizard of numbered call-recording tests. For each test it sets recording conditions in
 * the service, places a call to the number the user typed, and, when a new recording appears,
 * plays it back and asks whether the call was recorded. The next-test counter, the test phone
 * number and the JSON of answers all live in the service, so each UI update reads them back, while
 * the static currentView picks which of three panels setViewState shows. Answers are kept in
 * TestResult as three sorted sets of test numbers. AudioDialog plays a recording with a seek bar
 * refreshed once per second.
 */
package com.talvelia.totalrecall.market;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.SortedSet;
import java.util.TreeSet;

import org.elvezo.ui.DialogBuilder;
import org.elvezo.ui.ThemedViews;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordingSettingsWizard extends TotalRecallServiceActivity implements
	TotalRecallApplication.AvailableRecordsListener {

    /**
     * info shows the instructions and the test about to run, poll shows the yes/no/maybe choices
     * for the test just run, and results lists the tests answered yes and maybe.
     */
    enum ViewState {
	info, poll, results
    };

    /**
     * Static, so it is shared by every instance in the process and a recreated activity comes back
     * on the same panel.
     */
    private static ViewState currentView = ViewState.info;

    private TextView info;
    private RadioGroup poll;

    private Button results;
    private Button previous;
    private Button test;
    private Button skip;
    private Button reset;
    private TextView testNumber;
    private EditText callNumber;
    /**
     * Creation time of the newest record already played; onListChanged reacts only to a record
     * created later than this.
     */
    private long lastCreated;
    /**
     * Set when the model-specific quick test places its call, so the recording that follows
     * returns to the info panel instead of asking the poll.
     */
    private boolean skipPoll = false;

    /**
     * Saves the checked answer for the test just run, reading the service counter each time rather
     * than keeping its own.
     */
    private RadioGroup.OnCheckedChangeListener pollListener = new RadioGroup.OnCheckedChangeListener() {

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	    // check(-1) first reports the old button as it is unchecked, then -1. Neither is an answer.
	    if (checkedId == -1 || !((RadioButton) group.findViewById(checkedId)).isChecked())
		return;
	    // Only a yes answer shows an extra message dialog.
	    switch (checkedId) {
	    case R.id.activity_recording_settings_wizard_poll_yes:
		new DialogBuilder.AlertDialog(RecordingSettingsWizard.this).setPositiveButton(R.string.ok, null).setMsg(
			R.string.activity_recording_settings_wizard_result_yes).show();
		break;
	    }

	    // result stays null for any other button id, and then nothing is saved; test keeps 1 if
	    // the service call below fails.
	    String result = null;
	    int test = 1;
	    switch (checkedId) {
	    case R.id.activity_recording_settings_wizard_poll_yes:
		result = "yes";
		break;
	    case R.id.activity_recording_settings_wizard_poll_no:
		result = "no";
		break;
	    case R.id.activity_recording_settings_wizard_poll_sort_of:
		result = "maybe";
		break;
	    }
	    // the answer belongs to the test that was just run
	    try {
		// For example, after test() ran test 3 the counter reads 4, so the answer is stored for 3.
		test = service.getNextTestNumber() - 1;
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }

	    try {
		L.p("result:: " + result);
		if (result != null)
		    setTestResult(test, result);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Registers for record-list changes so onListChanged can play each new recording; onDestroy
	// removes the listener.
	application.addRecordsListener(this, true);

	setContentView(R.layout.activity_recording_settings_wizard);

	testNumber = (TextView) findViewById(R.id.activity_recording_settings_wizard_top_during_tests_number);

	callNumber = (EditText) findViewById(R.id.activity_recording_settings_wizard_number_field);
	test = (Button) findViewById(R.id.activity_recording_settings_wizard_start_test);
	test.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		try {
		    test();
		} catch (RemoteException e) {
		    e.printStackTrace();
		    Toast.makeText(RecordingSettingsWizard.this, R.string.error, Toast.LENGTH_SHORT).show();
		}
	    }
	});

	results = (Button) findViewById(R.id.activity_recording_settings_wizard_results);
	results.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		currentView = ViewState.results;
		updateUI();
	    }
	});

	previous = (Button) findViewById(R.id.activity_recording_settings_wizard_previous);
	skip = (Button) findViewById(R.id.activity_recording_settings_wizard_skip);
	reset = (Button) findViewById(R.id.activity_recording_settings_wizard_reset);

	previous.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		try {
		    int nextTest = service.getNextTestNumber();

		    if (nextTest == 1) {
			Toast.makeText(RecordingSettingsWizard.this,
				R.string.activity_recording_settings_wizard_reached_first, Toast.LENGTH_SHORT).show();
		    } else {
			// The counter is first clamped to the last test, 5. From 6, left after running test 5,
			// it goes to 4; from 3 it goes to 2; at 1 only the toast is shown.
			service.setNextTestNumber(Math.min(nextTest, Test.values().length - 1) - 1);
			currentView = ViewState.info;
			updateUI();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    Toast.makeText(RecordingSettingsWizard.this, R.string.error, Toast.LENGTH_SHORT).show();
		}
	    }
	});

	reset.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		try {
		    // Back to test 1, and an empty result set replaces all saved answers.
		    service.setNextTestNumber(1);
		    resetTestResult();
		    currentView = ViewState.info;
		    updateUI();
		} catch (Exception e) {
		    e.printStackTrace();
		    Toast.makeText(RecordingSettingsWizard.this, R.string.error, Toast.LENGTH_SHORT).show();
		}
	    }
	});

	skip.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		try {
		    int nextTest = service.getNextTestNumber();

		    // At test 5 or beyond there is nothing to skip to, so only the toast is shown.
		    if (nextTest >= (Test.values().length - 1)) {
			Toast.makeText(RecordingSettingsWizard.this,
				R.string.activity_recording_settings_wizard_reached_end, Toast.LENGTH_SHORT).show();
		    } else {
			service.setNextTestNumber(nextTest + 1);
			currentView = ViewState.info;
			updateUI();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    Toast.makeText(RecordingSettingsWizard.this, R.string.error, Toast.LENGTH_SHORT).show();
		}
	    }
	});

	info = (TextView) findViewById(R.id.activity_recording_settings_wizard_text_info);

	poll = (RadioGroup) findViewById(R.id.activity_recording_settings_wizard_poll);
	poll.setOnCheckedChangeListener(pollListener);
    }

    @Override
    protected void onDestroy() {
	application.removeRecordsListener(this);
	super.onDestroy();
    }

    /**
     * Sets the service's recording options for each test.
     */
    private static class AutoTests {

	/**
	 * Each test starts from the same baseline and then changes only what it tests. A, B and C
	 * differ only in audio source, and both Dictaphone tests turn on dictaphone auto start and
	 * stop with calls set to NONE. dummy has no case and keeps the baseline.
	 */
	static void setTestConditions(Test testNumber, ITotalRecallService service) throws RemoteException {
	    resetRecordingConditions(service);

	    switch (testNumber) {
	    case A:
		service.setRecorderAudioSource(MediaRecorder.AudioSource.VOICE_DOWNLINK);
		break;
	    case B:
		service.setRecorderAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
		break;
	    case C:
		service.setRecorderAudioSource(MediaRecorder.AudioSource.VOICE_UPLINK);
		break;
	    case Dictaphone:
		service.setDictAutoStartRecording(true);
		service.setDictAutoStopRecording(true);
		service.setCalls(CallType.NONE.ordinal());
		break;
	    case DictaphoneWithSpeakerphone:
		service.setDictAutoStartRecording(true);
		service.setDictAutoStopRecording(true);
		service.setCalls(CallType.NONE.ordinal());
		service.setSpeakerPhone(true);
		break;
	    }
	}

	/**
	 * Every test and the quick model test start from these values, so a change here shifts all of
	 * them at once.
	 */
	static void resetRecordingConditions(ITotalRecallService service) throws RemoteException {
	    service.setCalls(CallType.BOTH.ordinal());
	    service.setMinDurationEnabled(false);
	    service.setMaxDurationEnabled(false);
	    service.setDictAutoStartRecording(false);
	    service.setDictAutoStopRecording(false);
	    service.setRecorderAudioSource(MediaRecorder.AudioSource.VOICE_UPLINK);
	    service.setRecordingWakeLock(true);
	    service.setRecordAfterCallStart(false);
	    service.setSpeakerPhone(false);
	    service.setStreamSolo(false);
	    service.setPrompt(false);
	}

    }

    /**
     * Each test number sits in at most one of the three sets; TreeSet keeps them ascending for the
     * JSON and for the results text.
     */
    private static class TestResult {

	private SortedSet<Integer> yes = new TreeSet<Integer>();
	private SortedSet<Integer> no = new TreeSet<Integer>();
	private SortedSet<Integer> maybe = new TreeSet<Integer>();

	public TestResult() {

	}

	/**
	 * Each setter adds the number to one set and removes it from the other two, so a later answer
	 * replaces an earlier one.
	 */
	public void setYes(int test) {
	    L.p("setting yes for " + test);
	    yes.add(test);
	    no.remove(test);
	    maybe.remove(test);
	}

	public void setNo(int test) {
	    L.p("setting no for " + test);
	    no.add(test);
	    yes.remove(test);
	    maybe.remove(test);
	}

	public void setMaybe(int test) {
	    L.p("setting maybe for " + test);
	    maybe.add(test);
	    no.remove(test);
	    yes.remove(test);
	}

	/**
	 * Null or empty input gives an empty result. org.json's getJSONArray throws on a missing key
	 * or malformed text; that exception is caught, so the arrays read before it are kept. Arrays
	 * are read as yes, no, maybe, so a number listed in two of them ends in the later one.
	 */
	public static TestResult fromJSON(String json) {

	    TestResult result = new TestResult();

	    if (json != null && json.length() >= 1) {
		try {
		    JSONObject obj = new JSONObject(json);
		    JSONArray yesJSON = obj.getJSONArray("yes");

		    if (yesJSON != null)
			for (int i = 0; i < yesJSON.length(); i++) {
			    result.setYes(yesJSON.getInt(i));
			}

		    JSONArray noJSON = obj.getJSONArray("no");

		    if (noJSON != null)
			for (int i = 0; i < noJSON.length(); i++) {
			    result.setNo(noJSON.getInt(i));
			}

		    JSONArray maybeJSON = obj.getJSONArray("maybe");

		    if (maybeJSON != null)
			for (int i = 0; i < maybeJSON.length(); i++) {
			    result.setMaybe(maybeJSON.getInt(i));
			}

		} catch (JSONException e) {
		    e.printStackTrace();
		}
	    }
	    return result;
	}

	/**
	 * For example yes {1, 3} and no {2} give the arrays [1,3] and [2], with maybe as [].
	 */
	public String toJson() throws JSONException {
	    JSONObject obj = new JSONObject();
	    JSONArray jsonYes = new JSONArray();
	    JSONArray jsonNo = new JSONArray();
	    JSONArray jsonMaybe = new JSONArray();

	    for (int i : yes) {
		jsonYes.put(i);
	    }

	    for (int i : no) {
		jsonNo.put(i);
	    }

	    for (int i : maybe) {
		jsonMaybe.put(i);
	    }

	    obj.put("yes", jsonYes);
	    obj.put("no", jsonNo);
	    obj.put("maybe", jsonMaybe);

	    L.p("saving : " + obj.toString());

	    return obj.toString();
	}

    }

    /**
     * dummy takes ordinal 0 so that test numbers 1 to 5 equal the ordinals of A to
     * DictaphoneWithSpeakerphone; length - 1, which is 5, is the count of real tests used in every
     * bound.
     */
    private enum Test {
	dummy, A, B, C, Dictaphone, DictaphoneWithSpeakerphone;
    }

    private void test() throws RemoteException {
	// After the last test the counter is 6, and Start test runs test 5 again.
	int nextTest = Math.min(service.getNextTestNumber(), Test.values().length - 1);

	// The counter is used as an ordinal; for example 3 selects C and the VOICE_UPLINK source.
	AutoTests.setTestConditions(Test.values()[nextTest], service);

	// ACTION_CALL dials the typed text directly; the same text is saved in the service below so
	// setViewState can refill the field later.
	Intent call = new Intent(Intent.ACTION_CALL);
	call.setData(Uri.parse("tel:" + callNumber.getText().toString()));

	startActivity(call);

	// The counter moves one past the test that was run, at most to 6 after test 5, so the poll
	// answers the test that was run.
	service.setNextTestNumber(nextTest + 1);
	service.setTestNumber(callNumber.getText().toString());

	// The poll of the new test starts with no answer.
	poll.check(-1);
	currentView = ViewState.poll;

	updateUI();
    }

    /**
     * Static, so the model check below runs only on the first updateUI in the process.
     */
    private static boolean firstStart = true;

    @Override
    protected void updateUI() {
	L.p("update ui");

	// The panel is set before any model dialog so the dialog opens over current contents.
	setViewState();

	if (firstStart) {
	    // Lower-cased model substrings pick the devices offered a one-tap test with a preset audio
	    // source.
	    String model = Build.MODEL.toLowerCase();
	    if (model.contains("x10") || model.contains("i9100") || model.contains("i9000")
		    || model.contains("hero") || model.contains("streak")) {

		final EditText num = new EditText(this);
		num.setHint("Enter number to test");
		num.setInputType(InputType.TYPE_CLASS_PHONE);

		new DialogBuilder.AlertDialog(this)
			.setTitleText(
				getString(R.string.activity_recording_settings_wizard_found_settings).replace("##",
					Build.MODEL)).setView(num).setPositiveButton("Test", new View.OnClickListener() {

			    @Override
			    public void onClick(View v) {
				try {
				    // The Test button applies the baseline, then the source of the first matching
				    // model branch, then calls; a model matching none of these branches keeps the
				    // baseline source.
				    AutoTests.resetRecordingConditions(service);

				    service.setTestNumber(num.getText().toString());

				    if (Build.MODEL.toLowerCase().contains("x10")) {
					service.setRecorderAudioSource(MediaRecorder.AudioSource.VOICE_DOWNLINK);
					service.setRecordAfterCallStart(true);
				    } else if (Build.MODEL.toLowerCase().contains("gt-i9100")) {
					service.setRecorderAudioSource(
						MediaRecorder.AudioSource.VOICE_UPLINK);
				    } else if (Build.MODEL.toLowerCase().contains("i9000")) {
					service.setRecorderAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
				    } else if (Build.MODEL.toLowerCase().contains("hero")
					    || Build.MODEL.toLowerCase().contains("dell streak")) {
					service.setRecorderAudioSource(
						MediaRecorder.AudioSource.VOICE_UPLINK);
				    }

				    Intent call = new Intent(Intent.ACTION_CALL);
				    call.setData(Uri.parse("tel:" + num.getText().toString()));
				    // Set before the call so the recording it produces goes to the info panel, not
				    // the poll.
				    skipPoll = true;
				    startActivity(call);
				} catch (Exception e) {
				    e.printStackTrace();
				    Toast.makeText(RecordingSettingsWizard.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			    }
			}).setNegativeButton("Cancel", null).show();
	    } else if (model.equals("droid") || model.equals("milestone")) {
		new DialogBuilder.AlertDialog(this).setMsg(R.string.activity_recording_settings_wizard_cant_record)
			.setPositiveButton(R.string.ok, null).show();
	    }
	}
	// Cleared whatever the model, so the dialogs appear at most once per process.
	firstStart = false;
    }

    @Override
    public void onListChanged(final Record[] list) {
	// Posted to the UI thread because it touches views and opens a dialog.
	runOnUiThread(new Runnable() {

	    @Override
	    public void run() {
		L.p("list changed");
		// The last element is taken as the new recording; comparing its creation time with
		// lastCreated keeps repeated list updates from replaying the same record.
		if (list != null && list.length >= 1 && list[list.length - 1].getCreated() > lastCreated) {
		    lastCreated = list[list.length - 1].getCreated();
		    // Position 0 plays from the start.
		    AudioDialog ad = new AudioDialog(RecordingSettingsWizard.this, 0);
		    ad.prepare(list[list.length - 1].getPath());
		    ad.show();

		    if (!skipPoll)
			currentView = ViewState.poll;
		    else
			currentView = ViewState.info;

		    // skipPoll affects only one recording.
		    skipPoll = false;
		    updateUI();
		}
	    }
	});
    }

    /**
     * Fills the views for currentView, reading counter, number and results from the service each
     * time.
     */
    private void setViewState() {
	switch (currentView) {
	case info:
	    poll.setVisibility(View.GONE);
	    // Clears any earlier answer so the next poll starts empty.
	    poll.check(-1);
	    info.setText(R.string.activity_recording_settings_wizard_info_for_test);
	    info.setVisibility(View.VISIBLE);
	    int nextTest = 1;

	    try {
		// Clamped like test(): after test 5 the counter is 6 but the label shows 5, with ##
		// replaced by 5 and ** by 5.
		nextTest = Math.min(service.getNextTestNumber(), Test.values().length - 1);
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }

	    try {
		// The field is refilled only when the service holds a non-empty number, so an empty value
		// never wipes what the user typed.
		String n = service.getTestNumber();
		if (n != null && n.length() > 0)
		    callNumber.setText(service.getTestNumber());
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }

	    testNumber.setText(getString(R.string.activity_recording_settings_wizard_test_number)
		    .replace("##", nextTest + "").replace("**", (Test.values().length - 1) + ""));
	    break;
	case poll:
	    poll.setVisibility(View.VISIBLE);
	    info.setText(R.string.activity_recording_settings_wizard_ask_result);

	    int nt = 1;
	    try {
		// The poll names the test just run, one below the counter; for example counter 4 shows
		// test 3.
		nt = service.getNextTestNumber() - 1;
	    } catch (RemoteException e) {
		e.printStackTrace();
	    }
	    testNumber.setText(getString(R.string.activity_recording_settings_wizard_test_number)
		    .replace("##", nt + "").replace("**", (Test.values().length - 1) + ""));
	    break;

	case results:

	    String json;
	    try {
		json = service.getTestResults();

		L.p("loading: " + json);
	    } catch (RemoteException e) {
		e.printStackTrace();
		// On failure the panel keeps whatever it showed before.
		break;
	    }

	    TestResult res = TestResult.fromJSON(json);
	    String yes = "";
	    // Numbers are joined with ", " and the last separator is cut; for example {1, 4} gives "1,
	    // 4" and an empty set gives "". No answers are not shown.
	    for (Integer i : res.yes) {
		yes += i + ", ";
	    }
	    if (yes.endsWith(", ")) {
		yes = yes.substring(0, yes.lastIndexOf(", "));
	    }
	    String maybe = "";
	    for (Integer i : res.maybe) {
		maybe += i + ", ";
	    }
	    if (maybe.endsWith(", ")) {
		maybe = maybe.substring(0, maybe.lastIndexOf(", "));
	    }
	    poll.setVisibility(View.GONE);
	    testNumber.setText(R.string.activity_recording_settings_wizard_results_title);
	    info.setText(getString(R.string.activity_recording_settings_wizard_results).replace("##", yes)
		    .replace("**", maybe));
	    break;
	}
    }

    private void resetTestResult() throws Exception {
	TestResult res = new TestResult();
	// Writes three empty arrays, replacing all stored answers.
	service.setTestResults(res.toJson());
    }

    /**
     * Read-modify-write: loads the stored JSON, changes one test's answer and writes the whole set
     * back.
     */
    private void setTestResult(int test, String result) throws Exception {
	String json = service.getTestResults();
	TestResult res = TestResult.fromJSON(json);

	if (result.equals("yes"))
	    res.setYes(test);
	if (result.equals("no"))
	    res.setNo(test);
	if (result.equals("maybe"))
	    res.setMaybe(test);

	L.p("seting in service: " + res.toJson());
	service.setTestResults(res.toJson());
    }

    /**
     * A dialog that plays one audio file, with a seek bar, elapsed time and a button whose label
     * doubles as play state.
     */
    static class AudioDialog extends AlertDialog implements MediaPlayer.OnCompletionListener,
	    MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, DialogInterface.OnDismissListener,
	    SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	/**
	 * Null when nothing is loaded or after stop(); the handler and seek code check this.
	 */
	MediaPlayer mp;

	/**
	 * Start offset in milliseconds, applied by onPrepared through seekTo.
	 */
	int position;
	TextView title;
	TextView currentTime;
	SeekBar mSeekBar;
	Button stop;
	String pth;
	Context context;

	/**
	 * Ticks once per second until stop() or a seek drag removes the message. Progress is a
	 * percentage of the duration: 15000 ms of 60000 ms gives 25.
	 */
	Handler mHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
		if (mp == null)
		    return;

		int currentPos = mp.getCurrentPosition();
		int i = (int) (((float) currentPos / mp.getDuration()) * 100);

		mSeekBar.setProgress(i);
		currentTime.setText(DateUtils.formatElapsedTime(currentPos / 1000));

		mHandler.sendEmptyMessageDelayed(0, 1000);
	    }
	};

	/**
	 * Builds the views and wires listeners only; playback starts when prepare is called.
	 */
	public AudioDialog(Context context, int position) {
	    super(context);
	    this.context = context;
	    this.position = position;
	    setOnDismissListener(this);
	    View view = LayoutInflater.from(context).inflate(R.layout.audio_player, null);

	    setTitle("Playing audio");
	    this.title = (TextView) view.findViewById(R.id.title);
	    this.currentTime = (TextView) view.findViewById(R.id.currenttime);

	    this.mSeekBar = (SeekBar) view.findViewById(R.id.progress);
	    mSeekBar.setOnSeekBarChangeListener(this);

	    this.stop = (Button) view.findViewById(R.id.stop);
	    this.stop.setOnClickListener(this);
	    setView(view);

	    ThemedViews.changeViewGroupTheme((ViewGroup) view, ThemedViews.getCurrentTypeface());
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	    stop();
	}

	/**
	 * The player starts, then jumps to the start offset, then the once-per-second ticks begin.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {

	    mp.start();

	    stop.setText("Stop");

	    mp.seekTo(this.position);

	    mHandler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
	    stop();
	    // Returning false makes MediaPlayer also call onCompletion, which calls stop() again; the
	    // null check there makes the second call harmless.
	    return false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	    stop();
	}

	private void stop() {
	    mHandler.removeMessages(0);

	    // The player is stopped if it is playing, then released and cleared, so Play makes a new one.
	    if (mp != null) {
		if (mp.isPlaying())
		    mp.stop();
		mp.release();
		mp = null;
	    }
	    // The label is the only record of state that onClick checks.
	    stop.setText("Play");
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	    // Stops the ticks during a drag so they do not move the thumb under the finger.
	    mHandler.removeMessages(0);
	}

	@Override
	public void onClick(View v) {

	    if (v instanceof Button) {

		Button b = (Button) v;

		if (b.getText().toString().equals("Stop"))
		    stop();

		// Play reloads the path saved by the last prepare call.
		if (b.getText().toString().equals("Play"))
		    this.prepare(pth);
	    }
	}

	/**
	 * Each call makes a new player and resets time and progress to zero; load errors are only
	 * printed.
	 */
	public void prepare(String path) {
	    pth = path;

	    mp = new MediaPlayer();
	    mp.setOnErrorListener(this);
	    mp.setOnCompletionListener(this);
	    mp.setOnPreparedListener(this);
	    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

	    currentTime.setText(DateUtils.formatElapsedTime(0));

	    mSeekBar.setProgress(0);
	    // The title is the text after the last separator; for example "dir/call.amr" shows
	    // "call.amr".
	    title.setText(path.substring(path.lastIndexOf(File.separator) + 1));

	    mSeekBar.setProgress(0);

	    try {
		mp.setDataSource(path);
		mp.prepare();
	    } catch (IllegalArgumentException e) {
		e.printStackTrace();
	    } catch (IllegalStateException e) {
		e.printStackTrace();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	    int pos = seekBar.getProgress();

	    if (mp != null) {
		// The thumb position is scaled by the bar's maximum; for example 50 of 100 on an 80000 ms
		// file seeks to 40000 ms, and the ticks start again.
		int newPos = (int) ((float) mp.getDuration() * pos / seekBar.getMax());

		mp.seekTo(newPos);
		mHandler.sendEmptyMessageDelayed(0, 1000);
	    }
	}
    }
}
