/*
 * Converts lists of contact items to and from JSON arrays of objects keyed type, number and title.
 * It also picks a numbered variant of a file name by reading a directory once and collecting the
 * counters already used in names of the form base(n).ext.
 */
package com.talvelia.totalrecall.market;

import com.talvelia.totalrecall.contacts.ContactItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	public static JSONArray contactItemsToJson(ArrayList<ContactItem> items)
			throws JSONException {

		JSONArray res = new JSONArray();

		// A null list yields an empty array, and null fields are left out of each object rather
		// than written as JSON null.
		if (items != null)
			for (ContactItem ci : items) {

				JSONObject o = new JSONObject();
				if (ci.getType() != null)
					o.put("type", ci.getType());
				if (ci.getNumber() != null)
					o.put("number", ci.getNumber());
				if (ci.getTitle() != null)
					o.put("title", ci.getTitle());
				res.put(o);
			}

		return res;
	}

	public static ArrayList<ContactItem> jsonToContactItems(JSONArray json)
			throws JSONException {

		ArrayList<ContactItem> res = new ArrayList<ContactItem>();

		// A null array gives null, not an empty list; keys missing from an object leave the
		// matching field unset.
		if (json == null)
			res = null;
		else
			for (int i = 0; i < json.length(); i++) {

				ContactItem ci = new ContactItem();
				JSONObject o = json.getJSONObject(i);
				if (o != null) {
					if (o.has("number"))
						ci.setNumber(o.getString("number"));
					if (o.has("type"))
						ci.setType(o.getString("type"));
					if (o.has("title"))
						ci.setTitle(o.getString("title"));

					res.add(ci);
				}
			}

		return res;
	}
	
	public static String getIncrementedFileName(String fileName, File path){
		
		// fileName must contain a dot or substring throws; first keeps any leading separator, so
		// "/rec.amr" gives "/rec".
		String first = fileName.substring(0, fileName.lastIndexOf("."));
		// list() gives null when path is not a readable directory, and the name is then returned
		// unchanged.
		String [] recordNames = path.list();
		if (recordNames != null){
			Pattern numberPattern = Pattern.compile("(.*?)\\((\\d+)\\)\\.(.*?)");
			int [] positions = new int [recordNames.length];
			int skipCounters = -1;
			for (int n=0;n<recordNames.length;n++){

				// Names are compared with a separator prefixed, so fileName is expected to start
				// with File.separator; an exact match makes 1 the lowest candidate counter.
				if ((File.separator + recordNames[n]).equals(fileName)){
					skipCounters = 1;
				}
				Matcher m=numberPattern.matcher(recordNames[n]);
				if (m.find()){
					try {
						
						String filt = File.separator + m.group(1);
						if (filt.equals(first) ){
							positions[n] = Integer.valueOf(m.group(2)); //skip unparsable entry (where value is zero)
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			

			// Example: with rec.amr, rec(1).amr and rec(3).amr present, positions sort to 0, 1, 3;
			// 0 is skipped, 1 moves the counter to 2, and 3 is above 2 so the loop stops, giving
			// rec(2).
			Arrays.sort(positions);
			for (int skipIt: positions){
				
				if (skipIt == 0)
					continue;
				if ( ! ( (skipCounters < skipIt) && (skipCounters > 0) ) )  
					skipCounters = skipIt + 1;
				else
					break;
			}

			// A counter of -1 means nothing matched and no suffix is added; otherwise the suffix
			// goes just before the extension.
			return first + ((skipCounters > 0) ? "(" + skipCounters + ")" : "") + fileName.substring(first.length()) ;

		} else {
			return fileName;
		}
	}
}
