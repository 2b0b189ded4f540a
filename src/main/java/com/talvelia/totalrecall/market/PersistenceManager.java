/*
 * Saves one serializable object to a named file in the external storage root and reads it back,
 * returning false or null on failure instead of throwing. Both methods run under the shared lock,
 * so a load never sees a file that this class is still writing. Each step opens one stream layer;
 * when a step fails, the outermost layer opened so far is closed through close(), which ignores
 * its own errors.
 */
package com.talvelia.totalrecall.market;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class PersistenceManager {

	/**
	 * Public, so callers can synchronize on the same monitor as the save and load methods.
	 */
	public final static Object lock = new Object();

	public final static String EXPORT_SETTINGS = "tr_settings_export";

	static boolean saveExternalData(String name, Object data) {

		synchronized (lock) {
			File f = null;

			// The file sits directly in the external storage root, and FileOutputStream replaces
			// any existing content.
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
				close(fs);
				return false;
			}

			try {
				output.writeObject(data);
				output.close();
			}
			catch (IOException e) {
				// Closing the object stream also closes the file stream beneath it.
				close(output);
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
				// A missing or unreadable file returns null, the same as a failed or rejected
				// read, so callers cannot tell these cases apart.
				return null;
			}

			ObjectInputStream input;
			try {
				// The file lies on shared storage, where any app may write it, so only plain values
				// and collections (java.lang and java.util classes and arrays) are read back.
				input = new ObjectInputStream(fs) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						// Accepts any number of leading [ for arrays, then either a primitive code
						// or a class placed directly in java.lang or java.util.
						// "[Ljava.lang.String;" and "java.util.ArrayList" pass, while
						// "java.util.concurrent.ConcurrentHashMap" fails because the class part
						// allows no dots.
						if (!desc.getName().matches("\\[*(L?java\\.(lang|util)\\.[\\w$]+;?|[ZBCSIJFD])"))
							throw new InvalidClassException(desc.getName(), "not a plain value");
						return super.resolveClass(desc);
					}
				};
			}
			catch (IOException e) {
				close(fs);
				return null;
			}

			try {
				Object obj = input.readObject();
				input.close();
				return obj;
			}
			catch (IOException e) {
				close(input);
				return null;
			}
			catch (ClassNotFoundException e) {
				// A rejected class raises InvalidClassException, which is an IOException and takes
				// the branch above; this branch covers classes that pass the filter but cannot be
				// loaded.
				close(input);
				return null;
			}
		}
	}

	private static void close(Closeable stream) {
		try {
			// Errors on close are ignored because the caller has already chosen to report failure.
			stream.close();
		}
		catch (IOException e) {
		}
	}

}
