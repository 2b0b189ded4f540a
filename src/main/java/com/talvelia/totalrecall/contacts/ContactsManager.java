/*
 * Gives the app one shared entry point to contacts and call logs. It forwards contact queries to a
 * resolver chosen by SDK level, reads the call log newest first, and decides whether a call's
 * number allows recording. Every constructor call and get() set the static instance, so get()
 * returns the manager built most recently. Number checks strip separators from the number being
 * tested and then use the platform's phone-number comparison.
 */
package com.talvelia.totalrecall.contacts;

import android.database.Cursor;
import android.os.Build;
import android.os.RemoteException;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import com.talvelia.totalrecall.market.CallType;
import com.talvelia.totalrecall.market.ITotalRecallService;
import com.talvelia.totalrecall.market.R;
import com.talvelia.totalrecall.market.TotalRecallApplication;
import com.talvelia.totalrecall.market.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class ContactsManager implements ContactsResolver {
	private final TotalRecallApplication app;
	private final ContactsResolver contactsResolver;
	
	private static final String[] CALL_LOGS_PROJECTION_NUMBER_TYPE_NAME = new String[] { CallLog.Calls.NUMBER,
		CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME };
	
	
	private static ContactsManager contactsManager;
	
	public ContactsManager(TotalRecallApplication app) {
		// SDK levels below ECLAIR get the Contacts.Phones reader; ECLAIR and above get the
		// ContactsContract.Data reader.
		contactsResolver = Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR ? new BeforeDonut(app) : new AfterDonut(
			app);
		
		contactsManager = this;
		this.app = app;
	}
	
	@Override
	public ArrayList<ContactItem> getContactItems() {
		return contactsResolver.getContactItems();
	}
	
	public ArrayList<ContactItem> getLogItems() {
		// items stays null unless the query returns a cursor, so callers must handle a null
		// result. An empty cursor gives an empty list.
		ArrayList<ContactItem> items = null;
		ArrayList<ContactItem> logEntries = new ArrayList<ContactItem>();
		// Sorting by date DESC puts the most recent call first.
		Cursor callLogsCursor = TotalRecallApplication.getInstance().getContentResolver()
			.query(CallLog.Calls.CONTENT_URI, CALL_LOGS_PROJECTION_NUMBER_TYPE_NAME, null, null, "date DESC");
		
		if(callLogsCursor != null) {
			while(callLogsCursor.moveToNext()) {
				ContactItem pojo = new ContactItem();
				pojo.setTitle(callLogsCursor.getString(callLogsCursor
					.getColumnIndex(CallLog.Calls.NUMBER)));
				pojo.setNumber(callLogsCursor.getString(callLogsCursor
					.getColumnIndex(CallLog.Calls.CACHED_NAME)));
				pojo.setType(getCallLogsType(callLogsCursor.getInt(callLogsCursor
					.getColumnIndex(CallLog.Calls.TYPE))));
				logEntries.add(pojo);
			}
			
			callLogsCursor.close();
			items = logEntries;
		}
		return items;
	}
	
	/**
	 * Maps incoming, outgoing and missed call types to labels. Any other type returns an empty
	 * string, not null.
	 */
	private String getCallLogsType(int type) {
		String callLogsTypeName = "";
		
		switch(type) {
			case CallLog.Calls.INCOMING_TYPE:
				callLogsTypeName = this.app.getString(R.string.call_logs_type_incoming);
				break;
			
			case CallLog.Calls.OUTGOING_TYPE:
				callLogsTypeName = this.app.getString(R.string.call_logs_type_outgoing);
				break;
			
			case CallLog.Calls.MISSED_TYPE:
				callLogsTypeName = this.app.getString(R.string.call_logs_type_missed);
				break;
		}
		
		return callLogsTypeName;
	}
	
	/**
	 * Returns true at the first stored number that matches and false for an empty list.
	 */
	public boolean checkNumberMatch(String number, ArrayList<String> numbers) {
		for(String num : numbers) {
			if(compare(number, num)) {
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Only source has its separators stripped; data is passed unchanged.
	 */
	private static boolean compare(final String source, final String data) {
		return PhoneNumberUtils.compare(PhoneNumberUtils.stripSeparators(source), data);
	}
	
	public static ContactsManager get() {
		if(contactsManager != null) {
			return contactsManager;
		}
		
		contactsManager = new ContactsManager(TotalRecallApplication.getInstance());
		return contactsManager;
	}
	
	/**
	 * Returns true, which allows recording, unless the saved number list rules the call out. A
	 * null number, a NONE setting, a direction the setting does not cover, an empty list or any
	 * exception all give true.
	 */
	public static boolean numberBasedRecordingAllowed(ITotalRecallService service, String number, boolean incoming) {
		try {
			CallType applyFor = CallType.fromOrdinal(service.getRecordingNumbersApplyFor());
			if(number == null
				|| applyFor.equals(CallType.NONE)
				|| (incoming && applyFor.equals(CallType.OUT))
				|| (!incoming && applyFor.equals(CallType.IN))) {
				return true;
			}
			
			ArrayList<ContactItem> nums = Utils.jsonToContactItems(new JSONArray(service.getRecordingNumbersJson()));
			
			if(nums.size() > 0) {
				final boolean recordSelected = service.isRecordingNumbersRecordSelected();
				boolean found = false;
				
				for(ContactItem ci : nums) {
					if(compare(number, ci.getNumber())) {
						found = true;
						break;
					}
				}
				
				
				// Equivalent to recordSelected == found. With record-selected on, a listed number
				// gives true and an unlisted one gives false; with it off, a listed number gives
				// false.
				return !((recordSelected && !found) || (!recordSelected && found));
			}
		} catch(RemoteException e1) {
			e1.printStackTrace();
		} catch(Exception error) {
			error.printStackTrace();
		}
		
		return true;
	}
	
}
