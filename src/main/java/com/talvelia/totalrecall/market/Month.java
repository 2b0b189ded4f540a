/*
 * Three-letter month names in calendar order, looked up by name or by zero-based index.
 */
package com.talvelia.totalrecall.market;

public enum Month {
	Jan, Feb, Mar, Apr, May, Jun, Jul, Aug, Sep, Oct, Nov, Dec;

	public static Month findByName(String name) {
		for (Month month : Month.values()) {
			// Exact, case-sensitive match on the constant name; a name with no match returns null.
			if (month.toString().equals(name)) {
				return month;
			}
		}

		return null;
	}

	public static String getName(int month) {
		// The index is zero-based, so 0 gives Jan; values outside 0 to 11 throw
		// ArrayIndexOutOfBoundsException.
		return Month.values()[month].toString();
	}
}
