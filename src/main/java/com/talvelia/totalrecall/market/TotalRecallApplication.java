/*
 * Process-wide singleton that owns the SQLite database, the binding to TotalRecallService, the
 * list of records for the current storage card, cached system services and a temporary hand-off
 * store between activities. onCreate opens the database, reads auto_start, enables or disables
 * BootReceiver to match, optionally starts the service, and finally evaluates the external storage
 * state. Service listeners are called when the binder connects, or at once if they register
 * afterwards. Record listeners receive the Record array reloaded for the current card id. The
 * storage state is pushed to the service when it changes and again each time the service connects.
 */
package com.talvelia.totalrecall.market;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;

import com.talvelia.totalrecall.contacts.ContactsManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.elvezo.crashreport.CrashTrap;

public class TotalRecallApplication extends Application implements DB {

	/**
	 * Device ID read from TelephonyManager in onCreate.
	 */
	public static String IMEI;

	public static boolean SPLASH_OPENED = false;
	
	//Statics.
	private static TotalRecallApplication instance;
	
	//Services.
	private ITotalRecallService totalRecallService = null;
	
	//Settings.
	private boolean autoStart = false; 
	
	//Listeners.
	private final ArrayList<ServiceConnectedListener> listeners = new ArrayList<ServiceConnectedListener>();
	/**
	 * Both listener lists are guarded by synchronizing on the list itself.
	 */
	private final ArrayList<AvailableRecordsListener> recordsListeners = new ArrayList<TotalRecallApplication.AvailableRecordsListener>();

	//The list of records.
	private Record[] records = null;
	
	//The database.
	private SQLiteDatabase db;
	/**
	 * null means storage is usable. Otherwise it holds a readable reason, which is passed to the
	 * service.
	 */
	private String storageState = null;
	
	//The CID of the current card.
	private String cid = null;
	
	/**
	 * The service is started so it outlives the binding. Because bindService gets flags 0 (no
	 * BIND_AUTO_CREATE), binding alone never creates it.
	 */
	public void startService() {
		Intent service = new Intent(this, TotalRecallService.class);
		startService(service);
		bindService(service, serviceConnection, 0);
	}
	
	public void addServiceConnectedListener(ServiceConnectedListener listener) {
		synchronized(listeners) {
			listeners.add(listener);
		}
		
		// A listener that registers late gets the current binder at once. Otherwise the service is
		// started and bound, and onServiceConnected calls the listener later. Each call made while
		// unbound issues another start and bind.
		if (totalRecallService != null) {
			listener.onServiceConnected(totalRecallService);
		} else {
			startService();
		}
	}
	
	public void removeServiceConnectedListener(ServiceConnectedListener listener) {
		synchronized(listeners) {
			listeners.remove(listener);
		}		
	}
	
	public void addRecordsListener(AvailableRecordsListener listener) {
		synchronized(recordsListeners) {
			recordsListeners.add(listener);
		}
		
		// Called at once with the current records, which are still null before the first load.
		listener.onListChanged(records);
	}
	
	public void addRecordsListener(AvailableRecordsListener listener, boolean avoidFirstNotif) {
		synchronized(recordsListeners) {
			recordsListeners.add(listener);
		}
		
		// Lets a caller register without the immediate callback, for example when it is about to
		// load the list itself.
		if (!avoidFirstNotif) {
			listener.onListChanged(records);
		}
	}
	
	public void removeRecordsListener(AvailableRecordsListener listener) {
		synchronized(recordsListeners) {
			recordsListeners.remove(listener);
		}
	}

	public void notifyRecordsListeners() {
		// Reloads from the database for the current card id. A null result skips notification but
		// still replaces the stored array with null.
		records = Record.getAll(db, getCID());
		if (records != null) {
			synchronized (recordsListeners) {
				for (AvailableRecordsListener listener : recordsListeners) {
					listener.onListChanged(records);
				}
			}
		}
	}
	
	public void acknowledgeNotFoundRecords() {
		// Listeners are refreshed afterwards so they see the acknowledged records.
		Record.acknowledgeNotFoundRecords(db, getCID());
		notifyRecordsListeners();
	}
	
	/**
	 * @return The number of records, which are not found.
	 */
	public int getNotFoundRecords() {
		// Only the database is passed here, so the count is not limited to the current card id,
		// unlike getAll.
		return Record.getNotFoundRecordsNumber(db);
	}

	private final ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Cleared so that getService returns null and the next addServiceConnectedListener
			// starts and binds again.
			totalRecallService = null;
		}

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			totalRecallService = ITotalRecallService.Stub.asInterface(binder);
			//A widget placed before the service was bound shows its state now.
			sendBroadcast(new Intent(QuickRecordWidget.REFRESH, null, TotalRecallApplication.this, QuickRecordWidget.class));
			try {
				//Set the storage state.
				if (storageState == null) {
					totalRecallService.setStorageAvailable();
				} else {
					totalRecallService.setStorageUnavailable(storageState);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			//Notify the listeners.
			synchronized (listeners) {
				for (ServiceConnectedListener l : listeners) {
					l.onServiceConnected(totalRecallService);
				}
			}
		}
	};

	public void setStorageState(String state) {
		// MEDIA_MOUNTED, and any state not listed here, leaves msg null, which counts as storage
		// available.
		String msg = null;
		if (Environment.MEDIA_BAD_REMOVAL.equals(state)) {
			msg = "Media card not present.";
		} else if (Environment.MEDIA_CHECKING.equals(state)) {
			msg = "Media card is being checked.";
		} else if (Environment.MEDIA_MOUNTED.equals(state)) {
			msg = null;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			msg = "Media card is mounted read-only.";
		} else if (Environment.MEDIA_NOFS.equals(state)) {
			msg = "Media card is blank or using unsupported filesystem.";
		} else if (Environment.MEDIA_REMOVED.equals(state)) {
			msg = "Media card not present.";
		} else if (Environment.MEDIA_SHARED.equals(state)) {
			msg = "Media card is shared via USB.";
		} else if (Environment.MEDIA_UNMOUNTABLE.equals(state)) {
			msg = "Media card is corrupted.";
		} else if (Environment.MEDIA_UNMOUNTED.equals(state)) {
			msg = "Media card is not mounted.";
		}

		storageState = msg;
		
		if (storageState == null) {
			/*
			 * Storage is now available. Check if the SD card has been exchanged.
			 */
			String temp = findCID();
			// A different card id triggers a reload. A null id keeps the old cid and reloads
			// nothing.
			if ((temp != null) && (!temp.equals(cid))) {
				//The card has been exchanged.
				cid = temp;
				notifyRecordsListeners();
			}

			if (totalRecallService != null) {
				try {
					totalRecallService.setStorageAvailable();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Clearing cid makes a returning card look new. findCID then gives a non-null id,
			// which does not equal null, so records are reloaded.
			cid = null;
			if (totalRecallService != null) {
				try {
					totalRecallService.setStorageUnavailable(storageState);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setAutoStart(boolean start) {
		PackageManager pm = getPackageManager();
		// Enables or disables the boot receiver to match the setting. DONT_KILL_APP keeps this
		// process running through the change.
		ComponentName comp = new ComponentName(BootReceiver.class.getPackage().getName(), BootReceiver.class.getName());
		pm.setComponentEnabledSetting(comp, start ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	public ITotalRecallService getService() {
		return totalRecallService;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Crash reporting is started before any other setup.
		CrashTrap.start(this);
		
		// Must be set before setStorageState, because findCID falls back to getVolumeId, which
		// reads instance, and getCID also reads it.
		instance = this;
		
		Cursor c = null;
		IMEI = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		try {
			//Read the global settings.
			db = setupDB();
			// Every row is scanned, but only auto_start is used. parseBoolean gives true only for
			// "true", ignoring case.
			c = db.query("global_settings", null, null, null, null, null, null);
			int idKey = c.getColumnIndex("key");
			int idValue = c.getColumnIndex("value");
			String key;
			String value;
			for (int i = 0, count = c.getCount(); i < count; i++) {
				c.moveToPosition(i);
				key = c.getString(idKey);
				value = c.getString(idValue);

				if (key.equals("auto_start")) {
					autoStart = Boolean.parseBoolean(value);
					continue;
				}
			}
		} catch (Exception ex) {
			//Nothing...
		} finally {
			try {
				// c is still null if setupDB or the query threw; the resulting exception is
				// swallowed.
				c.close();
			} catch (Exception ex) {
				//Nothing...
			}
		}

		// Applied on every launch so the boot receiver always matches the stored setting, which
		// defaults to off.
		setAutoStart(autoStart);
		
		//Spawn the service?
		if (autoStart) {
			startService();
		}

		//Set the current storage state.
		setStorageState(Environment.getExternalStorageState());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		//Close the database.
		db.close();
	}

	private SQLiteDatabase setupDB() {
		// Creates two tables if they are missing: key/value global settings, and records_library,
		// whose cid column ties each record to a storage card. All data columns are TEXT.
		SQLiteDatabase db = openOrCreateDatabase("totalrecall.db", MODE_PRIVATE, null);

		StringBuilder createTable = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		createTable.append("global_settings");
		createTable.append(" (");
		createTable.append("_id");
		createTable.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		
		createTable.append(", ");
		createTable.append("key");
		createTable.append(" TEXT");
		
		createTable.append(", ");
		createTable.append("value");
		createTable.append(" TEXT");
		
		createTable.append(");");
		db.execSQL(createTable.toString());
		// Clears the builder so it can be reused for the second statement.
		createTable.setLength(0);

		//Create the records' DB.
		createTable.append("CREATE TABLE IF NOT EXISTS ");
		createTable.append("records_library");
		createTable.append(" (");
		createTable.append("_id");
		createTable.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		
		createTable.append(", ");
		createTable.append("cid");
		createTable.append(" TEXT");
		
		createTable.append(", ");
		createTable.append("path");
		createTable.append(" TEXT");
		
		createTable.append(", ");
		createTable.append("call_type");
		createTable.append(" TEXT");
		
		createTable.append(", ");
		createTable.append("created");
		createTable.append(" TEXT");
		
		createTable.append(", ");
		createTable.append("duration");
		createTable.append(" TEXT");
		
		createTable.append(", ");
		createTable.append("format");
		createTable.append(" TEXT");
		
		createTable.append(", ");
		createTable.append("phone");
		createTable.append(" TEXT");
		
		createTable.append(", ");
		createTable.append("broken");
		createTable.append(" TEXT");
		
		createTable.append(", ");
		createTable.append("checksum");
		createTable.append(" TEXT");
		
		createTable.append(");");
		db.execSQL(createTable.toString());

		return db;
	}
	
	//Singleton...
	public static TotalRecallApplication getInstance() {
		// null until onCreate has run.
		return instance;
	}
	
	public static String getCID() {
		// Reads the card id held by the singleton. It is null while storage is unavailable or when
		// no id could be found.
		return instance.cid;
	}
	
	private ContactsManager contactsManager = null;
	
	public ContactsManager getContactsManager() {
		// Created lazily on first use, without synchronization.
		if (contactsManager == null) {
			contactsManager = new ContactsManager(this);
		}
		
		return contactsManager;
	}

	private AudioManager audioManager = null;

	public AudioManager getAudioManager() {
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}

		return audioManager;
	}
	
	private Vibrator vibrator = null;
	
	public Vibrator getVibrator() {
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		
		return vibrator;
	}
	
	//Temp stuff system.
	private HashMap<Class<?>, HashMap<String, Object>> tempStuff = new HashMap<Class<?>, HashMap<String, Object>>();
	
	/**
	 * Values are grouped by class, then by key. ThemePicker, for example, reads the picked font
	 * under FontPicker.class.
	 */
	public void addTempStuff(Class<?> activityClass, String key, Object stuff) {
		if (tempStuff.get(activityClass) == null) {
			tempStuff.put(activityClass, new HashMap<String, Object>());
		}
		tempStuff.get(activityClass).put(key, stuff);
	}
	
	public Object getTempStuff(Class<?> activityClass, String key, boolean removeAfterUsage) {
		Object o = null;
		try {
			// A class with no map throws NullPointerException, which is caught so the method
			// returns null. A stored null value looks the same to the caller.
			o = tempStuff.get(activityClass).get(key);
			if (removeAfterUsage) {
				tempStuff.get(activityClass).remove(key);
			}
		} catch (NullPointerException e) {
			//Nothing to do here...
		}
		return o;		
	}
	
	private static String findCID() {
		final String MMC = "mmc";

		String cid = null;
		Process process = null;
		Scanner scanner = null;
		try {
			StringBuilder builder;
			String mmc = null;
			// Probes host directories mmc0 to mmc4, in that order.
			for (int i = 0; i < 5; i++) {
				builder = new StringBuilder("/sys/class/mmc_host/");

				/*
				 * Get the dir.
				 */
				builder.append(MMC);
				builder.append(i);
				builder.append("/");
				File dir = new File(builder.toString());
				mmc = null;
				File[] files = dir.listFiles();
				if (files != null) {
					for (File f : files) {
						String name = f.getName();

						//Check if name starts with "mmc<i>:"
						if (name.startsWith(MMC + i + ":")) {
							// Entries ending in "0001" are skipped, and the scan moves on to the
							// next entry of the same host.
							if (!name.endsWith("0001")) {
								//Found mmc.
								mmc = name;
								break;
							}
						}
					}
				}

				if (mmc != null) {
					// Runs cat as a separate process and keeps only the first line of its output.
					String cmd = "cat "+builder.toString()+mmc+"/cid";
					process = Runtime.getRuntime().exec(cmd);
					scanner = new Scanner(process.getInputStream());

					if (scanner.hasNextLine()) {
						cid = scanner.nextLine();
					}

					//Don't try any other...
					break;
				}
			}

			// With no device found, or no id read from it, or on an I/O error, the volume ID is used
			// instead.
			if (cid == null) {
				//Last resort. Volume id.
				cid = getVolumeId();
			}
		} catch (IOException e) {
			e.printStackTrace();
			cid = getVolumeId();
		} finally {
			try {
				// process is null when none was started, and that exception is swallowed.
				process.destroy();
			} catch (Exception e) {
				//Nothing...
			}
		}

		return cid;
	}

	/**
	 * @return The ID of the storage volume, or NULL.
	 */
	private static String getVolumeId() {
		String result = null;

		try {
			// Any failure along this chain, including a null volume, yields null.
			result = ((StorageManager) instance.getSystemService(Context.STORAGE_SERVICE)).getStorageVolume(Environment.getExternalStorageDirectory()).getUuid();
		} catch (Throwable t) {
			//Nothing...
		}

		return result;
	}

	public interface AvailableRecordsListener {

		/**
		 * Called when the list of available records has been updated...
		 */
		public void onListChanged(Record[] records);
	}
}
