/*
 * Reads every entry of the older Contacts.Phones table and turns each entry into a ContactItem
 * with the stored name, the number and a localized label for the number's type. As in AfterDonut,
 * the constructor must run first so that PhoneTypes fills its static label fields before
 * getPhoneType reads them. The rows are then copied one by one and the cursor is closed.
 */
package com.talvelia.totalrecall.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.Contacts;

import com.talvelia.totalrecall.market.R;
import com.talvelia.totalrecall.market.TotalRecallApplication;

import java.util.ArrayList;

/**
 * The suppression covers the deprecated Contacts API used throughout this class; ContactsManager
 * picks this class only below SDK level ECLAIR.
 */
@SuppressWarnings("deprecation")
public class BeforeDonut implements ContactsResolver {
	private static final String[] CONTACTS_PROJECTION = new String[] { Contacts.Phones.NAME, Contacts.Phones.TYPE,
		Contacts.Phones.NUMBER };
	private final ContentResolver contentResolver;
	
	public BeforeDonut(TotalRecallApplication app) {
		contentResolver = app.getContentResolver();
		// Loads the localized phone type labels into the static fields
		new PhoneTypes(app);
	}
	
	@Override
	public ArrayList<ContactItem> getContactItems() {
		ArrayList<ContactItem> items = new ArrayList<ContactItem>();
		
		// No selection is passed, so every row of the phones table is read, and a null sort order
		// leaves the rows in the provider's default order.
		Cursor phonesCursor = contentResolver.query(Contacts.Phones.CONTENT_URI, CONTACTS_PROJECTION, null, null,
			null);
		
		// A null cursor gives an empty list, not a null one.
		if(phonesCursor != null) {
			while(phonesCursor.moveToNext()) {
				ContactItem contact = new ContactItem();
				contact.setTitle(phonesCursor.getString(phonesCursor.getColumnIndex(Contacts.Phones.NAME)));
				contact.setNumber(phonesCursor.getString(phonesCursor.getColumnIndex(Contacts.Phones.NUMBER)));
				contact.setType(getPhoneType(phonesCursor.getInt(phonesCursor.getColumnIndex(Contacts.Phones.TYPE))));
				
				items.add(contact);
			}
			phonesCursor.close();
		}
		
		return items;
	}
	
	/**
	 * Here TYPE_CUSTOM has a case and maps to the fixed phone_type_custom string. Any value with
	 * no case returns null.
	 */
	private String getPhoneType(int type) {
		String phoneTypeName = null;
		
		switch(type) {
			case Contacts.Phones.TYPE_CUSTOM:
				phoneTypeName = PhoneTypes.CUSTOM;
				break;
			
			case Contacts.Phones.TYPE_FAX_HOME:
				phoneTypeName = PhoneTypes.FAX_HOME;
				break;
			
			case Contacts.Phones.TYPE_FAX_WORK:
				phoneTypeName = PhoneTypes.FAX_WORK;
				break;
			
			case Contacts.Phones.TYPE_HOME:
				phoneTypeName = PhoneTypes.HOME;
				break;
			
			case Contacts.Phones.TYPE_MOBILE:
				phoneTypeName = PhoneTypes.MOBILE;
				break;
			
			case Contacts.Phones.TYPE_OTHER:
				phoneTypeName = PhoneTypes.OTHER;
				break;
			
			case Contacts.Phones.TYPE_PAGER:
				phoneTypeName = PhoneTypes.PAGER;
				break;
			
			case Contacts.Phones.TYPE_WORK:
				phoneTypeName = PhoneTypes.WORK;
				break;
		}
		
		return phoneTypeName;
	}
	
	
	/**
	 * Eight static labels that are rewritten together each time the constructor runs.
	 */
	static class PhoneTypes {
		public static String HOME;
		public static String MOBILE;
		public static String CUSTOM;
		public static String FAX_HOME;
		public static String FAX_WORK;
		public static String OTHER;
		public static String PAGER;
		public static String WORK;
		
		public PhoneTypes(TotalRecallApplication app) {
			HOME = app.getString(R.string.phone_type_home);
			MOBILE = app.getString(R.string.phone_type_mobile);
			CUSTOM = app.getString(R.string.phone_type_custom);
			FAX_HOME = app.getString(R.string.phone_type_fax_home);
			FAX_WORK = app.getString(R.string.phone_type_fax_work);
			OTHER = app.getString(R.string.phone_type_other);
			PAGER = app.getString(R.string.phone_type_pager);
			WORK = app.getString(R.string.phone_type_work);
		}
	}
}
