/*
 * Declares the one query that turns the phone's contacts into items.
 */
package com.talvelia.totalrecall.contacts;

import java.util.ArrayList;

public interface ContactsResolver {
	public ArrayList<ContactItem> getContactItems();
}
