/*
 * Reads every phone-number row from the contacts provider and turns each row into a ContactItem
 * with the contact's display name, the number and a localized label for the number's type. The
 * constructor must run first: it builds a PhoneTypes instance only so that the instance fills
 * PhoneTypes' static label fields from string resources, and getPhoneType later reads those
 * fields. getContactItems walks the cursor row by row, makes one item per row and closes the
 * cursor before returning the list.
 */
package com.talvelia.totalrecall.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.talvelia.totalrecall.market.R;
import com.talvelia.totalrecall.market.TotalRecallApplication;

import java.util.ArrayList;

/**
 * ContactsManager selects this resolver when the SDK level is ECLAIR or higher.
 */
public class AfterDonut implements ContactsResolver {
	/**
	 * Only the three columns read in getContactItems are requested. Each column is found by name
	 * with getColumnIndex, so their order here does not matter.
	 */
	private static final String[] PROJECTION_PHONE = new String[] { ContactsContract.Data.DISPLAY_NAME,
		ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER };
	private final ContentResolver contentResolver;
	
	public AfterDonut(TotalRecallApplication app) {
		contentResolver = app.getContentResolver();
		// Loads the localized phone type labels into the static fields
		new PhoneTypes(app);
		
	}
	
	@Override
	public ArrayList<ContactItem> getContactItems() {
		ArrayList<ContactItem> items = new ArrayList<ContactItem>();
		
		// Limiting MIMETYPE to the phone item type keeps only the phone-number rows of the Data
		// table, so a contact with two numbers gives two items with the same title. No selection
		// arguments or sort order are passed, so rows come in the provider's default order.
		Cursor phonesCursor = this.contentResolver.query(ContactsContract.Data.CONTENT_URI, PROJECTION_PHONE,
			ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'",
			null, null);
		
		// A null cursor leaves the list empty instead of failing, so this method never returns
		// null.
		if(phonesCursor != null) {
			while(phonesCursor.moveToNext()) {
				ContactItem contact = new ContactItem();
				contact.setTitle(phonesCursor.getString(phonesCursor
					.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));
				contact.setNumber(phonesCursor.getString(phonesCursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
				// The numeric type column is turned into a display label; see getPhoneType for
				// values it does not map.
				contact.setType(getPhoneType(phonesCursor.getInt(phonesCursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))));
				
				items.add(contact);
			}
			phonesCursor.close();
		}
		
		return items;
	}
	
	/**
	 * Maps a phone type constant to the label loaded by PhoneTypes. For example, TYPE_MOBILE
	 * returns PhoneTypes.TYPE_MOBILE, the string from contract_phone_type_mobile. A value with no
	 * case, such as TYPE_CUSTOM, skips the whole switch and returns null.
	 */
	private String getPhoneType(int type) {
		String phoneTypeName = null;
		
		switch(type) {
			case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
				phoneTypeName = PhoneTypes.TYPE_ASSISTANT;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
				phoneTypeName = PhoneTypes.TYPE_CALLBACK;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
				phoneTypeName = PhoneTypes.TYPE_CAR;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
				phoneTypeName = PhoneTypes.TYPE_COMPANY_MAIN;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
				phoneTypeName = PhoneTypes.TYPE_FAX_HOME;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
				phoneTypeName = PhoneTypes.TYPE_FAX_WORK;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
				phoneTypeName = PhoneTypes.TYPE_HOME;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
				phoneTypeName = PhoneTypes.TYPE_ISDN;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
				phoneTypeName = PhoneTypes.TYPE_MAIN;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_MMS:
				phoneTypeName = PhoneTypes.TYPE_MMS;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
				phoneTypeName = PhoneTypes.TYPE_MOBILE;
				break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
				phoneTypeName = PhoneTypes.TYPE_OTHER;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
				phoneTypeName = PhoneTypes.TYPE_OTHER_FAX;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
				phoneTypeName = PhoneTypes.TYPE_PAGER;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
				phoneTypeName = PhoneTypes.TYPE_RADIO;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
				phoneTypeName = PhoneTypes.TYPE_TELEX;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
				phoneTypeName = PhoneTypes.TYPE_TTY_TDD;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
				phoneTypeName = PhoneTypes.TYPE_WORK;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
				phoneTypeName = PhoneTypes.TYPE_WORK_MOBILE;
				break;
			
			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
				phoneTypeName = PhoneTypes.TYPE_WORK_PAGER;
				break;
		}
		
		return phoneTypeName;
	}
	
	/**
	 * Holds the localized labels in static fields shared by every instance. Each construction
	 * overwrites all twenty fields with the current resource strings, and until the first
	 * construction every field is null.
	 */
	static class PhoneTypes {
		public static String TYPE_ASSISTANT;
		public static String TYPE_CALLBACK;
		public static String TYPE_CAR;
		public static String TYPE_COMPANY_MAIN;
		public static String TYPE_FAX_HOME;
		public static String TYPE_FAX_WORK;
		public static String TYPE_HOME;
		public static String TYPE_ISDN;
		public static String TYPE_MAIN;
		public static String TYPE_MMS;
		public static String TYPE_MOBILE;
		public static String TYPE_OTHER;
		public static String TYPE_OTHER_FAX;
		public static String TYPE_PAGER;
		public static String TYPE_RADIO;
		public static String TYPE_TELEX;
		public static String TYPE_TTY_TDD;
		public static String TYPE_WORK;
		public static String TYPE_WORK_MOBILE;
		public static String TYPE_WORK_PAGER;
		
		
		public PhoneTypes(TotalRecallApplication app) {
			TYPE_ASSISTANT = app.getString(R.string.contract_phone_type_assistant);
			TYPE_CALLBACK = app.getString(R.string.contract_phone_type_callback);
			TYPE_CAR = app.getString(R.string.contract_phone_type_car);
			TYPE_COMPANY_MAIN = app.getString(R.string.contract_phone_type_company_main);
			TYPE_FAX_HOME = app.getString(R.string.contract_phone_type_fax_home);
			TYPE_FAX_WORK = app.getString(R.string.contract_phone_type_fax_work);
			TYPE_HOME = app.getString(R.string.contract_phone_type_home);
			TYPE_ISDN = app.getString(R.string.contract_phone_type_isdn);
			TYPE_MAIN = app.getString(R.string.contract_phone_type_main);
			TYPE_MMS = app.getString(R.string.contract_phone_type_mms);
			TYPE_MOBILE = app.getString(R.string.contract_phone_type_mobile);
			TYPE_OTHER = app.getString(R.string.contract_phone_type_other);
			TYPE_OTHER_FAX = app.getString(R.string.contract_phone_type_other_fax);
			TYPE_PAGER = app.getString(R.string.contract_phone_type_pager);
			TYPE_RADIO = app.getString(R.string.contract_phone_type_radio);
			TYPE_TELEX = app.getString(R.string.contract_phone_type_telex);
			TYPE_TTY_TDD = app.getString(R.string.contract_phone_type_tty_ttd);
			TYPE_WORK = app.getString(R.string.contract_phone_type_work);
			TYPE_WORK_MOBILE = app.getString(R.string.contract_phone_type_work_mobile);
			TYPE_WORK_PAGER = app.getString(R.string.contract_phone_type_work_pager);
		}
	}
	
}
