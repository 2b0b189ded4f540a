/*
 * Describes a typeface by name and by source, which is a built-in system face, a file in the app's
 * assets fonts folder, or a file in a fonts folder on external storage, and turns it into a
 * Typeface on demand. Fonts round-trip through a JSON string holding the name and the two flags.
 * Equality and hashing use exactly those three fields, so a font read back from JSON equals the
 * matching constant. The two listing methods build non-system fonts from the file names found in
 * each folder.
 */
package org.elvezo.ui;

import android.graphics.Typeface;
import android.os.Environment;

import com.talvelia.totalrecall.market.TotalRecallApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Font {
	private static final long serialVersionUID = 8326506611602709209L;

	public static final String 	ASSET_FOLDER_NAME 	= "fonts",
								SDCARD_FOLDER_NAME	= "fonts";

	/**
	 * The three constants are the system fonts, and get() tells them apart with equals, so their
	 * names and flags must stay as they are.
	 */
	public static final Font	DEFAULT		= new Font("Default", true, true),
								MONOSPACE	= new Font("Monospace", true, true),
								SERIF		= new Font("Serif", true, true);

	private String 	name;
	private boolean isAsset,
				 	isSystem	= false;

	private static String	NAME 		= "name",
							IS_ASSET 	= "is_asset",
							IS_SYSTEM 	= "is_system";
	
	public Font(String name, boolean isAsset) {
		this.name = name;
		this.isAsset = isAsset;
	}

	/**
	 * Creates a {@link Typeface} based on the instance
	 * 
	 * @return the Typeface object
	 */
	public Typeface get() {
		// A system font picks its face by matching a constant, and any other system font name, for
		// example "Sans", falls back to Typeface.DEFAULT. Asset and file fonts load by file name,
		// so the name "a.ttf" reads the asset path fonts/a.ttf.
		if (isSystem())
			if (equals(MONOSPACE))
				return Typeface.MONOSPACE;
			else if (equals(SERIF))
				return Typeface.SERIF;
			else
				return Typeface.DEFAULT;
		else if (isAsset())
			return Typeface.createFromAsset(TotalRecallApplication.getInstance().getAssets(), 
				ASSET_FOLDER_NAME + File.separator + getName());
		else
			return Typeface.createFromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + 
					File.separator + SDCARD_FOLDER_NAME, getName()));
	}

	/**
	 * Writes the three fields under the keys name, is_asset and is_system; for MONOSPACE that is
	 * the name Monospace with both flags true.
	 */
	public static String getJsonFromFont (Font font) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(NAME, font.getName());
		obj.put(IS_ASSET, font.isAsset());
		obj.put(IS_SYSTEM, font.isSystem());
		return obj.toString();
	}

	/**
	 * getString and getBoolean throw JSONException when a key is missing, so all three keys are
	 * required.
	 */
	public static Font getFontFromJson (String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		return new Font(obj.getString(NAME), obj.getBoolean(IS_ASSET), obj.getBoolean(IS_SYSTEM));
	}

	public static ArrayList<Font> getAssetsFonts () {
		ArrayList<Font> fonts = new ArrayList<Font>();
		try {
			// If listing the folder throws, the IOException is printed and the empty list is
			// returned.
			String[] fts = TotalRecallApplication.getInstance().getAssets().list(ASSET_FOLDER_NAME);
			for (String s : fts)
				fonts.add(new Font(s, true));

			return fonts;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return fonts;
	}

	public static ArrayList<Font> getSDCardFonts () {
		ArrayList<Font> fonts = new ArrayList<Font>();

		try {
			File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + 
					File.separator + SDCARD_FOLDER_NAME);

			// When the folder is missing, list() returns null and the loop's exception is
			// swallowed, so the result is an empty list rather than an error.
			String[] ss = root.list();
			for (String s : ss) {
				fonts.add(new Font(s, false));
			}

		}
		catch (Exception e) {}
		return fonts;
	}

	private Font(String name, boolean isAsset, boolean isSystem) {
		this(name, isAsset);
		this.isSystem = isSystem;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isAsset() {
		return isAsset;
	}

	public void setAsset(boolean isAsset) {
		this.isAsset = isAsset;
	}

	public boolean isSystem() {
		return isSystem;
	}

	public void setSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}

	public static Font getDefault() {
		return DEFAULT;
	}

	public static Font getMonospace() {
		return MONOSPACE;
	}

	public static Font getSerif() {
		return SERIF;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (isAsset ? 1231 : 1237);
		result = prime * result + (isSystem ? 1231 : 1237);
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Font other = (Font) obj;
		if (isAsset != other.isAsset)
			return false;
		if (isSystem != other.isSystem)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}
}
