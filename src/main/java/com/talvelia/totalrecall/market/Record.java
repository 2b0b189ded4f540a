/*
 * Each Record mirrors a row of the records_library table keyed by cid and path, holding call
 * metadata plus an integrity state and a stored MD5 of the audio file. The public constructor
 * hashes the file and inserts or overwrites the row; fromDB reads a row back and rechecks it
 * against the file on disk. Every write matches on both cid and path, so renaming must go through
 * setPath. A static map keeps one FileObserver per directory whose delete and move events delete
 * rows or rewrite their paths. Most writes notify the application's records listeners.
 */
package com.talvelia.totalrecall.market;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaRecorder;
import android.os.FileObserver;
import android.provider.BaseColumns;

import com.twmacinta.util.MD5InputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

public class Record implements DB {
	public enum Broken {
		WORKING, NOT_FOUND, EXTENSION, MODIFIED;
		/**
		 * Out-of-range ordinals yield null instead of throwing, e.g. 7 gives null.
		 */
		public static Broken fromOrdinal(int broken) {
			Broken result = null;
			try {
				result = values()[broken];
			} catch (Exception ex) {
			}

			return result;
		}
	}

	private final static String RECORDS = "records_library";
	private final static String WHERE_CID = "cid = ?";
	private final static String WHERE_CID_PATH = "cid = ? AND path = ?";

	/**
	 * Shared by all records and keyed by directory, so one watcher serves every file in a folder;
	 * access is synchronized on the map itself.
	 */
	private final static HashMap<String, RecordObserver> observers = new HashMap<String, Record.RecordObserver>();
	private final String cid;
	private String path;
	private final CallType callType;
	private final long created;
	private final int duration;
	private final int format;
	private final String phone;
	private Broken broken;
	private String checksum;
	/**
	 * Only filled by resolveBroken with checkSum true; null until then.
	 */
	private String calculatedChecksum;

	public Record(String cid, String path, CallType callType, long created,
			int duration, int format, String phone, SQLiteDatabase db) {
		// The checksum is computed before the row is written and is null if the file cannot be
		// read.
		this(cid, path, callType, created, duration, format, phone,
				Broken.WORKING, calculateChecksum(path));

		ContentValues cv = new ContentValues(9);
		cv.put("cid", cid);
		cv.put("path", path);
		cv.put("call_type", callType.ordinal());
		cv.put("created", created);
		cv.put("duration", duration);
		cv.put("format", format);
		cv.put("phone", phone);
		cv.put("broken", broken.ordinal());
		cv.put("checksum", checksum);

		// Upsert: update the existing cid and path row, insert only when none matched, so saving
		// the same file twice keeps one row.
		if (db.update(RECORDS, cv, WHERE_CID_PATH, args(cid, this.path)) < 1) {
			db.insert(RECORDS, "cid", cv);
		}

		TotalRecallApplication.getInstance().notifyRecordsListeners();
	}

	private Record(String cid, String path, CallType callType, long created,
			int duration, int format, String phone, Broken broken,
			String checksum) {
		this.cid = cid;
		this.path = path;
		this.callType = callType;
		this.created = created;
		this.duration = duration;
		this.format = format;
		this.phone = phone;
		this.broken = broken;
		this.checksum = checksum;

		// Uses the parent folder, e.g. "/sdcard/rec/a.3gp" watches "/sdcard/rec"; startWatching is
		// called even when the observer already exists.
		String directory = getDirectory(path);
		synchronized (observers) {
			RecordObserver observer = observers.get(directory);
			if (observer == null) {
				observer = new RecordObserver(directory);
				observers.put(directory, observer);
			}
			observer.startWatching();
		}
	}

	/**
	 * Builds selection arguments; null values are bound as the text "null".
	 */
	private static String[] args(String... values) {
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = String.valueOf(values[i]);
		}
		return result;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String newPath, SQLiteDatabase db) {
		ContentValues cv = new ContentValues(1);
		cv.put("path", newPath);
		// The row is matched by the old path, so this update must run before the field changes.
		db.update(RECORDS, cv, WHERE_CID_PATH, args(cid, path));
		addObserver(newPath, this.path);
		this.path = newPath;
		// Revalidates for the new path without rehashing; an unsupported new extension marks the
		// record EXTENSION.
		resolveBroken(false, true, db);
	}

	/**
	 * Used by the observer; it rewrites only the row and leaves any Record object holding the old
	 * path unchanged.
	 */
	private static void setPath(String cid, String oldPath, String newPath,
			SQLiteDatabase db) {
		ContentValues cv = new ContentValues(1);
		cv.put("path", newPath);
		db.update(RECORDS, cv, WHERE_CID_PATH, args(cid, oldPath));
		TotalRecallApplication.getInstance().notifyRecordsListeners();
	}

	public static void delete(final String cid, final String path,
			SQLiteDatabase db) {
		db.delete(RECORDS, WHERE_CID_PATH, args(cid, path));
		TotalRecallApplication.getInstance().notifyRecordsListeners();
	}

	public Broken getBroken() {
		return broken;
	}

	/**
	 * A missing file gives NOT_FOUND. Otherwise, with checkSum the fresh hash decides between
	 * MODIFIED and WORKING, and a bad extension overrides either. Without checkSum the previous
	 * state is kept unless the extension fails. The state is then written, recreating the whole
	 * row if it no longer exists.
	 */
	public void resolveBroken(boolean checkSum, boolean notify,
			SQLiteDatabase db) {
		File file = new File(path);
		if (!file.exists()) {
			broken = Broken.NOT_FOUND;
		} else {
			if (checkSum) {
				calculatedChecksum = calculateChecksum(path);
				// A record hashed while its file could not be read has no checksum to match.
				if (checksum == null || !checksum.equals(calculatedChecksum)) {
					broken = Broken.MODIFIED;
				} else {
					broken = Broken.WORKING;
				}
			}
			if (!hasValidExtension(this, format))
				broken = Broken.EXTENSION;
		}
		ContentValues cv = new ContentValues(1);
		cv.put("broken", broken.ordinal());
		if (db.update(RECORDS, cv, WHERE_CID_PATH, args(cid, path)) < 1) {
			cv.put("cid", cid);
			cv.put("path", path);
			cv.put("call_type", callType.ordinal());
			cv.put("created", created);
			cv.put("duration", duration);
			cv.put("format", format);
			cv.put("phone", phone);
			cv.put("checksum", checksum);
			db.insert(RECORDS, "cid", cv);
		}
		if (notify) {
			TotalRecallApplication.getInstance().notifyRecordsListeners();
		}
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum, SQLiteDatabase db) {
		ContentValues cv = new ContentValues(1);
		cv.put("checksum", checksum);
		// If the row is gone, it is recreated with the new checksum already in cv. Listeners are
		// not notified here.
		if (db.update(RECORDS, cv, WHERE_CID_PATH, args(cid, path)) < 1) {
			cv.put("cid", cid);
			cv.put("path", path);
			cv.put("call_type", callType.ordinal());
			cv.put("created", created);
			cv.put("duration", duration);
			cv.put("format", format);
			cv.put("phone", phone);
			cv.put("broken", broken.ordinal());
			db.insert(RECORDS, "cid", cv);
		}
		this.checksum = checksum;
	}

	public String getCalculatedChecksum() {
		return calculatedChecksum;
	}

	public String getCid() {
		return cid;
	}

	public CallType getCallType() {
		return callType;
	}

	public long getCreated() {
		return created;
	}

	public int getDuration() {
		return duration;
	}

	public int getFormat() {
		return format;
	}

	public String getPhone() {
		return phone;
	}

	public static Record fromDB(SQLiteDatabase db, final String cid,
			final String path) {
		Cursor c = db.query(RECORDS, new String[] { "call_type",
				"created", "duration", "format", "phone",
				"broken", "checksum" }, WHERE_CID_PATH, args(cid, path), null,
				null, null);
		Record result = null;
		// Exactly one matching row is required; none or several give null.
		if (c.getCount() == 1) {
			c.moveToFirst();
			// Column indices follow the projection order above.
			CallType callType = CallType.fromOrdinal(c.getInt(0));
			long created = c.getLong(1);
			int duration = c.getInt(2);
			int format = c.getInt(3);
			String phone = c.getString(4);
			Broken broken = Broken.fromOrdinal(c.getInt(5));
			String checksum = c.getString(6);
			c.close();
			result = new Record(cid, path, callType, created, duration, format,
					phone, broken, checksum);
			// Every load rehashes the file, so reading a record costs a full file read.
			result.resolveBroken(true, false, db);
		} else {
			c.close();
		}
		return result;
	}

	public static String calculateChecksum(String path) {
		String md5 = null;

		File file = new File(path);

		FileInputStream fis = null;
		BufferedInputStream bis = null;
		MD5InputStream mis = null;
		try {
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			mis = new MD5InputStream(bis);

			byte[] buffer = new byte[8192];
			// Reading through MD5InputStream feeds the digest; the loop ends when read returns -1
			// at end of file.
			while (mis.read(buffer) > 0) {
			}

			md5 = mis.getMD5().asHex();

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Each close is attempted separately and its failure ignored, including when an
			// earlier open failed and the stream is still null.
			try {
				mis.close();
			} catch (Exception ex) {
			}
			try {
				bis.close();
			} catch (Exception ex) {
			}
			try {
				fis.close();
			} catch (Exception ex) {
			}
		}

		// Hex MD5, or null when the file is missing or unreadable.
		return md5;
	}

	public static boolean hasValidExtension(Record record, int format) {
		String path = record.getPath();
		// A name without a dot has no extension, so it is valid for no format.
		String ext = (path.lastIndexOf('.') < 0) ? "" : path.substring(path.lastIndexOf('.')).toLowerCase();
		// The lowercase extension must pair with the format: "/x/Call.MP4" with MPEG_4 is valid,
		// the same path with THREE_GPP is not; && binds before ||.
		return ".3gp".equals(ext) && format == MediaRecorder.OutputFormat.THREE_GPP || ".mp4".equals(ext)
				&& format == MediaRecorder.OutputFormat.MPEG_4 || ".amr".equals(ext)
				&& format == MediaRecorder.OutputFormat.AMR_NB || ".wav".equals(ext) && format == 4004;
	}

	public static String getDirectory(String path) {
		// "/sdcard/rec/a.3gp" gives "/sdcard/rec", without the trailing slash.
		return path.substring(0, path.lastIndexOf('/'));
	}

	public static String getFile(String path) {
		return path.substring(path.indexOf('/') + 1);
	}

	/**
	 * Loads each row through fromDB, which rehashes every file; an entry is null if fromDB does
	 * not find exactly one row.
	 */
	public static Record[] getAll(SQLiteDatabase db, final String cid) {
		Cursor c = db.query(RECORDS, new String[] { "path" },
				WHERE_CID, args(cid), null, null, null);
		int count = c.getCount();
		LinkedList<Record> result = new LinkedList<Record>();
		for (int i = 0; i < count; i++) {
			c.moveToPosition(i);
			String path = c.getString(0);
			Record entry = Record.fromDB(db, cid, path);
			result.add(entry);
		}
		c.close();
		return result.toArray(new Record[0]);
	}

	public static void acknowledgeNotFoundRecords(SQLiteDatabase db, String cid) {
		Cursor c = db.query(RECORDS, new String[] { "path" },
				WHERE_CID + " AND broken = " + Broken.NOT_FOUND.ordinal(), args(cid), null, null, null);
		int count = c.getCount();
		String[] paths = new String[count];
		for (int i = 0; i < count; i++) {
			c.moveToNext();
			String path = c.getString(0);
			paths[i] = path;
		}
		c.close();
		for (int i = 0; i < count; i++) {
			Record.delete(cid, paths[i], db);
		}
	}

	/**
	 * Counts missing-file rows across all cids.
	 */
	public static int getNotFoundRecordsNumber(SQLiteDatabase db) {
		Cursor c = db.query(RECORDS, new String[] { BaseColumns._ID },
				"broken = " + Broken.NOT_FOUND.ordinal(), null, null, null, null);
		int result = c.getCount();
		c.close();
		return result;
	}

	/**
	 * Creates and starts a watcher only if the directory has none, but always sets its pending
	 * from path, overwriting any move already in progress.
	 */
	public static RecordObserver addObserver(String path, String from) {
		String directory = getDirectory(path);
		synchronized (observers) {
			RecordObserver observer = observers.get(directory);
			if (observer == null) {
				observer = new RecordObserver(directory, from);
				observer.startWatching();
				observers.put(directory, observer);
			}
			observer.from = from;
			return observer;
		}
	}

	public static class RecordObserver extends FileObserver {
		/**
		 * Full old path from the last MOVED_FROM, consumed by the next MOVED_TO.
		 */
		private String from = null;
		private final String directory;

		public RecordObserver(String directory) {
			super(directory, FileObserver.DELETE
					| FileObserver.MOVED_FROM | FileObserver.MOVED_TO);
			this.directory = directory;
		}

		public RecordObserver(String directory, String from) {
			super(directory, FileObserver.DELETE
					| FileObserver.MOVED_FROM | FileObserver.MOVED_TO);
			this.directory = directory;
			this.from = from;
		}

		/**
		 * Runs on FileObserver's own thread, not the UI thread; path is the name relative to the
		 * watched directory. A move pairs MOVED_FROM, which stores the old full path, with
		 * MOVED_TO, which rewrites that row to the new full path and clears the pending path. A
		 * delete removes the row for the current cid.
		 */
		@Override
		public void onEvent(int event, String path) {

			switch (event) {
			case FileObserver.MOVED_TO:
				Record.setPath(TotalRecallApplication.getCID(), from, new StringBuilder(directory).append('/')
						.append(path).toString(), TotalRecallApplication.getInstance().getDb());
				from = null;
				break;
			case FileObserver.MOVED_FROM:
				from = new StringBuilder(directory).append('/').append(path)
						.toString();
				break;
			case FileObserver.DELETE:
				Record.delete(TotalRecallApplication.getCID(), new StringBuilder(directory).append('/').append(path)
						.toString(), TotalRecallApplication.getInstance().getDb());
				break;
			}

		}
	}

}
