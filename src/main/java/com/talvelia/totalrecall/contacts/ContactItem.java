/*
 * Holds one contact entry or call-log entry as a title, a number and a type label, plus an
 * arbitrary tag object. Its setters return the item so that calls can be chained.
 */
package com.talvelia.totalrecall.contacts;

public class ContactItem {	
	
	/**
	 * Key names for this item's three text fields in JSON form; the tag has no key.
	 */
	public static final String JSON_TITLE = "title";
	public static final String JSON_NUMBER = "number";
	public static final String JSON_TYPE = "type";
	
	private String title;
	private String number;
	private String type;
	private Object tag;
	
	public ContactItem(String title, String number, String type) {
		this.title = title;
		this.number = number;
		this.type = type;
	}
	
	public ContactItem() {
	}
	
	public String getTitle() {
		return title;
	}
	
	public ContactItem setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public String getNumber() {
		return number;
	}
	
	public ContactItem setNumber(String number) {
		this.number = number;
		return this;
	}
	
	public String getType() {
		return type;
	}
	
	public ContactItem setType(String type) {
		this.type = type;
		return this;
	}
	
	public Object getTag() {
		return tag;
	}
	
	public ContactItem setTag(Object tag) {
		this.tag = tag;
		return this;
	}
}
