package com.talvelia.totalrecall.market;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PersistenceManager {

	public final static Object lock = new Object();

	public final static String EXPORT_SETTINGS = "tr_settings_export";

	static boolean saveExternalData(String name, Object data) {

		synchronized (lock) {
			File f = null;

			f = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), name);

			FileOutputStream fs;
			try {
				fs = new FileOutputStream(f);
			}
			catch (IOException e) {
				return false;
			}

			ObjectOutputStream output;
			try {
				output = new ObjectOutputStream(fs);
			}
			catch (IOException e) {
				return false;
			}

			try {
				output.writeObject(data);
				output.close();
			}
			catch (IOException e) {

				return false;
			}
		}

		return true;
	}

	static Object loadExternalData(String name) {

		synchronized (lock) {
			FileInputStream fs;
			try {
				fs = new FileInputStream(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), name));
			}
			catch (IOException e) {
				return null;
			}

			ObjectInputStream input;
			try {
				input = new ObjectInputStream(fs);
			}
			catch (IOException e) {
				return null;
			}

			try {
				Object obj = input.readObject();
				input.close();
				return obj;
			}
			catch (IOException e) {
				return null;
			}
			catch (ClassNotFoundException e) {
				return null;
			}
		}
	}

}
