/*
 * Tests RecordsActivity, the list of recordings on the mounted card. It covers sorting, search and
 * playback, the context-menu actions, marking several records for deletion, detecting and
 * repairing broken records, Evernote upload with a retry, and Record's own rules. The Inotify
 * shadow stands in for FileObserver: it tracks the started watchers, and the tests call kernel or
 * moved after each file change to deliver the events the list reacts to. setUp mounts a card with
 * fsUuid 1A2B-3C4D, writes three records into ext/Rec plus one under another card ID, and only
 * then builds the activity.
 */
package com.talvelia.totalrecall.market;

import static android.media.MediaRecorder.OutputFormat.AMR_NB;
import static android.media.MediaRecorder.OutputFormat.MPEG_4;
import static android.media.MediaRecorder.OutputFormat.THREE_GPP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evernote.standin.EvernoteStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordsActivityTest.Inotify.class, qualifiers = "h900dp")
public class RecordsActivityTest {

	/** The kernel's part (inotify): the host's file watcher cannot tell a move, so the test tells the watchers. */
	@Implements(FileObserver.class)
	public static class Inotify {
		static final List<Inotify> watching = new ArrayList<Inotify>();
		@RealObject FileObserver real;
		File dir;

		/**
		 * Only the first directory of the list is kept, so each watcher matches events of one
		 * directory.
		 */
		@Implementation protected void __constructor__(List<File> files, int mask) { dir = files.get(0); }
		@Implementation protected void startWatching() { if (!watching.contains(this)) watching.add(this); }
		@Implementation protected void stopWatching() { watching.remove(this); }
		@Resetter public static void reset() { watching.clear(); }

		/**
		 * Iterates over a copy because onEvent may start or stop watchers while events are
		 * delivered. A watcher gets the event only if its directory is the file's parent, and it
		 * receives the bare file name.
		 */
		static void event(int event, File f) {
			for (Inotify w : new ArrayList<Inotify>(watching))
				if (w.dir.equals(f.getParentFile())) w.real.onEvent(event, f.getName());
		}
	}

	private TotalRecallApplication app;
	private File ext, rec, in, out, user;
	private RecordsActivity a;

	@Before
	public void setUp() throws Exception {
		app = TotalRecallApplication.getInstance();
		TestHost.start();
		ext = Environment.getExternalStorageDirectory();
		// The host registers the card and tells the app it is mounted.
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume("sd", ext, ext, "SD card",
				true, true, false, false, true, 0, Process.myUserHandle(), null, "1A2B-3C4D", Environment.MEDIA_MOUNTED));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(ext)).setClass(app, StorageReceiver.class));
		idle();
		rec = new File(ext, "Rec");
		in = record("In_b.amr", CallType.IN, 3000, 30, AMR_NB, "555");
		out = record("Out_a.3gp", CallType.OUT, 1000, 90, THREE_GPP, "777");
		user = record("Record_c.mp4", CallType.USER, 2000, 60, MPEG_4, "");
		// made while another card was in
		new Record("0000-1111", file(rec, "Other.amr", "o").getPath(), CallType.IN, 500, 5, AMR_NB, "1", app.getDb());
		// The activity is built after the records exist, so its first load already includes them.
		a = Robolectric.buildActivity(RecordsActivity.class).setup().get();
		idle();
	}

	@Test
	public void listsTheCardsRecordsSortedBothWaysAndKeepsTheKey() throws Exception {
		assertEquals("1A2B-3C4D", TotalRecallApplication.getCID());
		assertEquals("Out_a Record_c In_b", names());
		// A sort button sorts ascending on its first click and reverses on the next. Switching to
		// creation starts ascending again.
		click(R.id.activity_records_order_by_name);
		assertEquals("In_b Out_a Record_c", names());
		assertTrue(((Button) a.findViewById(R.id.activity_records_order_by_name)).getText().toString().endsWith(a.getString(R.string.activity_records_order_desc)));
		click(R.id.activity_records_order_by_name);
		assertEquals("Record_c Out_a In_b", names());
		click(R.id.activity_records_order_by_creation);
		assertEquals("Out_a Record_c In_b", names());
		click(R.id.activity_records_order_by_creation);
		assertEquals("In_b Record_c Out_a", names());
		click(R.id.activity_records_order_by_duration);
		assertEquals("In_b Record_c Out_a", names());
		// The chosen order is stored in the service, so the reload forced by
		// notifyRecordsListeners keeps it.
		assertEquals(2, app.getService().getRecordsListSortOrder());
		app.notifyRecordsListeners();
		idle();
		assertEquals("In_b Record_c Out_a", names());
		click(R.id.activity_records_order_by_duration);
		assertEquals("Out_a Record_c In_b", names());
	}

	@Test
	public void searchFindsARecordAndPlaysIt() throws Exception {
		// Media info for 60000 ms lets the player prepare this file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(user.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		AutoCompleteTextView search = a.findViewById(R.id.activity_records_search);
		search.setText("Rec");
		// The search adapter filters asynchronously, so its count is polled.
		waitFor(() -> search.getAdapter().getCount() == 1);
		assertEquals("Record_c", search.getAdapter().getItem(0));
		search.showDropDown();
		idle();
		search.setListSelection(0);
		idle();
		search.performCompletion();
		idle();
		// Choosing the completion opens a confirmation; its positive button opens the AudioDialog
		// for that record.
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_pos).performClick();
		idle();
		RecordsActivity.AudioDialog player = (RecordsActivity.AudioDialog) ShadowDialog.getLatestDialog();
		assertTrue(player.isShowing());
		assertEquals("Record_c.mp4", ((TextView) player.findViewById(R.id.title)).getText().toString());
		assertTrue(player.mp.isPlaying());

		// The finished player is released.
		MediaPlayer finished = player.mp;
		shadowOf(finished).invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
	}

	@Test
	public void infoSendRenameAndDelete() throws Exception {
		menu("In_b", R.id.item_info);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("In_b", text(d, R.id.info_name));
		assertEquals(in.getPath(), text(d, R.id.info_path));
		assertEquals("555", text(d, R.id.info_number));
		// The duration text is built by MaxDuration from the record's 30 seconds.
		assertEquals(new MaxDuration(30).toString(), text(d, R.id.info_duration));

		menu("In_b", R.id.item_send);
		Intent send = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file://" + in.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

		menu("Out_a", R.id.item_rename);
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.rename_name)).setText("Boss");
		// The rename keeps the .3gp extension and the Rec directory, but the list only shows Boss
		// after the move events reach it.
		d.findViewById(R.id.rename_ok).performClick();
		File boss = new File(rec, "Boss.3gp");
		assertTrue(boss.exists());
		moved(out, boss);
		assertEquals("Boss Record_c In_b", names());

		menu("Record_c", R.id.item_delete);
		// The file is deleted right away; the row leaves the list only when the DELETE event
		// arrives.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_record_ok).performClick();
		assertFalse(user.exists());
		kernel(FileObserver.DELETE, user);
		assertEquals("Boss In_b", names());
	}

	@Test
	public void deletesMarkedRecordsThenAll() throws Exception {
		menu("In_b", R.id.delete_multiple);
		assertEquals(View.VISIBLE, a.findViewById(R.id.records_marker_container).getVisibility());
		View mark = row("In_b").findViewById(R.id.record_mark);
		assertEquals(View.VISIBLE, mark.getVisibility());
		// Marking In_b selects it for deletion.
		mark.performClick();
		// The list's observer is told when marking ends.
		boolean[] told = { false };
		((ListView) a.findViewById(R.id.records_list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override public void onChanged() { told[0] = true; }
		});
		click(R.id.records_marker_done);
		assertTrue(told[0]);
		// Marked records are deleted off the test thread, so the file is polled.
		waitFor(() -> !in.exists());
		kernel(FileObserver.DELETE, in);
		assertEquals("Out_a Record_c", names());

		menu("Out_a", R.id.delete_multiple);
		click(R.id.records_marker_all);
		// Marking all asks for confirmation before both remaining files are deleted.
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_pos).performClick();
		waitFor(() -> !out.exists() && !user.exists());
		kernel(FileObserver.DELETE, out);
		kernel(FileObserver.DELETE, user);
		assertEquals("", names());
	}

	@Test
	public void movesThroughThePickerAndTheListFollows() throws Exception {
		File moved = new File(ext, "Moved");
		assertTrue(moved.mkdir());
		menu("In_b", R.id.item_move);
		Intent picker = shadowOf(a).getNextStartedActivity();
		// The picker is asked for directories; the moved file keeps its name, and the record's
		// path follows once the move events arrive.
		assertTrue(picker.getBooleanExtra(DestinationPickerDialog.EXTRA_DIRECTORIES, false));
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, pick(picker, "Moved"));
		File to = new File(moved, "In_b.amr");
		assertTrue(to.exists());
		moved(in, to);
		assertEquals(to, new File(entry("In_b").getPath()));
	}

	@Test
	public void brokenRecordsAreFoundRepairedReportedRemovedAndAcknowledged() throws Exception {
		// In_b was moved on a computer, where no watcher saw it.
		File away = new File(ext, "In_b.amr");
		// The rename happens outside any watcher; only the reload forced by notifyRecordsListeners
		// marks In_b as NOT_FOUND.
		assertTrue(in.renameTo(away));
		file(ext, "decoy.amr", "decoy");
		app.notifyRecordsListeners();
		idle();
		assertEquals(Record.Broken.NOT_FOUND, entry("In_b").getBroken());
		// The decoy's content differs from the recording, so Find refuses it; picking the real
		// file restores the path and clears the broken state.
		find("decoy.amr");
		waitFor(() -> "Can't recover record: file doesn't match".equals(ShadowToast.getTextOfLatestToast()));
		find("In_b.amr");
		waitFor(() -> "Record recovered successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(away, new File(entry("In_b").getPath()));
		assertEquals(Record.Broken.WORKING, entry("In_b").getBroken());

		// Out_a got a wrong extension outside the app; repair gives back the format's one.
		File wrong = new File(rec, "Out_a.mp4");
		// A 3gp recording renamed to .mp4 is flagged EXTENSION. Repair renames it back to .3gp,
		// and the test delivers that move itself.
		assertTrue(out.renameTo(wrong));
		moved(out, wrong);
		assertEquals(Record.Broken.EXTENSION, entry("Out_a").getBroken());
		menu("Out_a", R.id.item_repair);
		assertTrue(out.exists());
		moved(wrong, out);
		waitFor(() -> "Extension fixed".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(out, new File(entry("Out_a").getPath()));
		assertEquals(Record.Broken.WORKING, entry("Out_a").getBroken());

		// Record_c was modified: it can be reported OK once its content is back.
		Files.write(user.toPath(), "changed".getBytes());
		app.notifyRecordsListeners();
		idle();
		assertEquals(Record.Broken.MODIFIED, entry("Record_c").getBroken());
		menu("Record_c", R.id.item_report);
		waitFor(() -> "The record can't be reported OK".equals(ShadowToast.getTextOfLatestToast()));
		Files.write(user.toPath(), "Record_c.mp4".getBytes());
		menu("Record_c", R.id.item_report);
		waitFor(() -> "Record reported OK".equals(ShadowToast.getTextOfLatestToast()));

		// Entries of missing files are removed one by one, or acknowledged all at once.
		assertTrue(away.delete());
		app.notifyRecordsListeners();
		// Removing one missing entry leaves the other two; acknowledging afterwards drops every
		// entry whose file is gone, here Out_a.
		menu("In_b", R.id.item_remove);
		assertEquals("Out_a Record_c", names());
		assertTrue(out.delete());
		app.notifyRecordsListeners();
		idle();
		shadowOf(a).clickMenuItem(R.id.acknowledge_not_found);
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_pos).performClick();
		assertEquals("Record_c", names());
	}

	@Test
	public void uploadsToEvernoteAndAsksAgainOnWrongData() throws Exception {
		EvernoteStandIn server = new EvernoteStandIn(0, "ann", "secret");
		String base = "http://127.0.0.1:" + server.getPort() + "/edam/";
		System.setProperty("evernote.userStoreUrl", base + "user");
		System.setProperty("evernote.noteStoreUrlBase", base + "note/");
		try {
			menu("Out_a", R.id.item_evernote_uplaod);
			// The first dialog hides the wrong-data notice. The wrong password makes the upload,
			// which runs off the test thread, open a new dialog with that notice shown, hence the
			// wait.
			Dialog first = ShadowDialog.getLatestDialog();
			assertEquals(View.GONE, first.findViewById(R.id.dialog_evernote_wrong_data).getVisibility());
			evernote(first, "ann", "wrong");
			waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_evernote_wrong_data) != null);
			assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_evernote_wrong_data).getVisibility());
			evernote(ShadowDialog.getLatestDialog(), "ann", "secret");
			// Success stores the username. The next upload dialog then offers that account as a
			// button.
			waitFor(() -> "ann".equals(evernoteUser()));
			assertEquals(1, server.notes.size());
			assertTrue(java.util.Arrays.equals(Files.readAllBytes(out.toPath()), server.notes.get(0).getResources().get(0).getData().getBody()));

			menu("Out_a", R.id.item_evernote_uplaod);
			Button account = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_evernote_account);
			assertEquals(View.VISIBLE, account.getVisibility());
			assertEquals("Use this account: ann", account.getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void recordRules() throws Exception {
		// An afternoon recording shows its 24-hour time in the list and the info.
		long afternoon = new GregorianCalendar(2020, 5, 1, 15, 4, 5).getTimeInMillis();
		new Record(TotalRecallApplication.getCID(), file(rec, "Late.amr", "l").getPath(), CallType.IN, afternoon, 5, AMR_NB, "", app.getDb());
		assertTrue(text(row("Late"), R.id.record_created).contains("\n15:4:5\n"));
		menu("Late", R.id.item_info);
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.info_created).endsWith("\n15:4:5"));

		// Formats and names are paired by index. hasValidExtension is true only on the diagonal,
		// and a.MP4 shows the check ignores the extension's case.
		int[] formats = { THREE_GPP, MPEG_4, AMR_NB, 4004 };
		String[] names = { "a.3gp", "a.MP4", "a.amr", "a.wav" };
		for (int i = 0; i < names.length; i++) {
			Record r = new Record(TotalRecallApplication.getCID(), file(ext, names[i], "t").getPath(), CallType.USER, 0, 1, formats[i], "", app.getDb());
			for (int f = 0; f < formats.length; f++)
				assertEquals(names[i] + " " + formats[f], i == f, Record.hasValidExtension(r, formats[f]));
		}

		String cid = TotalRecallApplication.getCID();
		assertTrue(out.delete());
		// fromDB checks the file again: a missing file gives NOT_FOUND, and changed content gives
		// MODIFIED.
		assertEquals(Record.Broken.NOT_FOUND, Record.fromDB(app.getDb(), cid, out.getPath()).getBroken());
		Files.write(in.toPath(), "changed".getBytes());
		Record changed = Record.fromDB(app.getDb(), cid, in.getPath());
		assertEquals(Record.Broken.MODIFIED, changed.getBroken());
		Files.write(in.toPath(), "In_b.amr".getBytes());
		// Restoring the content is not enough: with these arguments the record stays MODIFIED, and
		// only resolveBroken(true, false) makes it WORKING.
		changed.resolveBroken(false, false, app.getDb());
		assertEquals(Record.Broken.MODIFIED, changed.getBroken());
		changed.resolveBroken(true, false, app.getDb());
		assertEquals(Record.Broken.WORKING, changed.getBroken());
		File wrong = new File(rec, "Record_c.amr");
		assertTrue(user.renameTo(wrong));
		moved(user, wrong);
		assertEquals(Record.Broken.EXTENSION, Record.fromDB(app.getDb(), cid, wrong.getPath()).getBroken());

		// Names sort without regard to case.
		Record[] list = { entry("In_b"), entry("a"), Record.fromDB(app.getDb(), cid, wrong.getPath()) };
		// With ORDER_NAME and false the order is descending. Ignoring case gives Record_c, In_b,
		// a; comparing by character code would put a (97) before Record_c (82).
		assertEquals("Record_c In_b a", names(new RecordAdapter(a, list, RecordAdapter.ORDER_NAME, false, null)));

		// A record made while its file could not be read has no checksum: the file found later
		// counts as modified.
		File unread = new File(rec, "Unread.amr");
		// The record is saved before its file exists, and the file is written afterwards.
		new Record(cid, unread.getPath(), CallType.IN, 0, 1, AMR_NB, "", app.getDb());
		Files.write(unread.toPath(), "u".getBytes());
		assertEquals(Record.Broken.MODIFIED, Record.fromDB(app.getDb(), cid, unread.getPath()).getBroken());

		// A name without a dot has no extension, and the list keeps it.
		File bare = new File(rec, "Record_c");
		// Renaming to a name with no dot still leaves the row in the list, flagged EXTENSION.
		assertTrue(wrong.renameTo(bare));
		moved(wrong, bare);
		assertEquals(Record.Broken.EXTENSION, entry("Record_c").getBroken());
	}

	/**
	 * Turns RemoteException into an AssertionError so the call fits inside a BooleanSupplier given
	 * to waitFor.
	 */
	private String evernoteUser() {
		try {
			return app.getService().getEvernoteUsername();
		} catch (RemoteException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Fills both fields, presses the positive button and idles so the click's handler has run.
	 */
	private void evernote(Dialog d, String user, String pass) {
		((EditText) d.findViewById(R.id.dialog_evernote_username)).setText(user);
		((EditText) d.findViewById(R.id.dialog_evernote_password)).setText(pass);
		d.findViewById(R.id.dialog_evernote_positive).performClick();
		idle();
	}

	/**
	 * Starts Find on In_b and answers the picker with the chosen file from the storage root.
	 */
	private void find(String name) {
		menu("In_b", R.id.item_find);
		Intent picker = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, pick(picker, name));
	}

	/** Picks the entry of the external storage root with that name in DestinationPickerDialog. */
	private Intent pick(Intent picker, String name) {
		// The first row is clicked by its name before the others are scanned. Rows from index 1 on
		// are FileViews, and only the one whose file name matches is selected. The picker's OK
		// result intent is returned.
		DestinationPickerDialog d = Robolectric.buildActivity(DestinationPickerDialog.class, picker).setup().get();
		LinearLayout holder = d.findViewById(R.id.holder);
		holder.getChildAt(0).findViewById(R.id.file_item_name).performClick();
		for (int i = 1; i < holder.getChildCount(); i++) {
			FileView v = (FileView) holder.getChildAt(i);
			if (v.getFile().getName().equals(name))
				v.findViewById(R.id.file_item_selected).performClick();
		}
		d.findViewById(R.id.file_picker_ok).performClick();
		return shadowOf(d).getResultIntent();
	}

	/** Long click on a row and choose the item of its context menu. */
	private void menu(String name, int id) {
		ListView list = a.findViewById(R.id.records_list);
		// The context menu appears as an AlertDialog whose list items are MenuItems; an item is
		// matched by id and clicked, and an absent id fails with the id's resource name.
		assertTrue(list.showContextMenuForChild(row(name)));
		android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getCount(); i++) {
			if (((MenuItem) items.getItemAtPosition(i)).getItemId() == id) {
				items.performItemClick(null, i, 0);
				idle();
				return;
			}
		}
		fail("no menu item " + a.getResources().getResourceEntryName(id));
	}

	private View row(String name) {
		ListView list = a.findViewById(R.id.records_list);
		// Idles first so pending list updates are laid out. Only attached child views are
		// searched, so a row not laid out would not be found.
		idle();
		for (int i = 0; i < list.getChildCount(); i++)
			if (name.equals(text(list.getChildAt(i), R.id.record_name)))
				return list.getChildAt(i);
		throw new AssertionError("no row " + name);
	}

	private Record entry(String name) {
		// Searches the adapter's data rather than the views, matching the record name that
		// getRecordName derives from the path.
		RecordAdapter adapter = (RecordAdapter) ((ListView) a.findViewById(R.id.records_list)).getAdapter();
		for (Record r : adapter.getData())
			if (RecordAdapter.getRecordName(r.getPath()).equals(name))
				return r;
		throw new AssertionError("no record " + name);
	}

	private String names() {
		idle();
		return names((RecordAdapter) ((ListView) a.findViewById(R.id.records_list)).getAdapter());
	}

	private static String names(RecordAdapter adapter) {
		// Names are joined in adapter order with single spaces; an empty list gives the empty
		// string.
		StringBuilder b = new StringBuilder();
		for (Record r : adapter.getData())
			b.append(' ').append(RecordAdapter.getRecordName(r.getPath()));
		return b.toString().trim();
	}

	private void moved(File from, File to) {
		// MOVED_FROM is delivered before MOVED_TO, each followed by an idle.
		kernel(FileObserver.MOVED_FROM, from);
		kernel(FileObserver.MOVED_TO, to);
	}

	private void kernel(int event, File f) {
		Inotify.event(event, f);
		idle();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static String text(Object parent, int id) {
		// Accepts either a Dialog or a View as the parent, since dialogs and rows are both read.
		View v = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private File record(String name, CallType type, long created, int seconds, int format, String phone) throws Exception {
		// Each record file holds its own name as content, which the report-OK test relies on to
		// restore it.
		File f = file(rec, name, name);
		new Record(TotalRecallApplication.getCID(), f.getPath(), type, created, seconds, format, phone, app.getDb());
		return f;
	}

	private static File file(File dir, String name, String content) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		Files.write(f.toPath(), content.getBytes());
		return f;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time;
		// the final assertion fails if the condition never held.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
