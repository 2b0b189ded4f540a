/*
 * Lists five call kinds; fromOrdinal maps an index to one, for example 2 gives OUT and 5 gives
 * null.
 */
package com.talvelia.totalrecall.market;

public enum CallType {
	NONE, IN, OUT, BOTH, USER;

	public static CallType fromOrdinal(final int ordinal) {
		CallType callType = null;
		try {
			callType = CallType.values()[ordinal];
		} catch (Exception e) {}
		return callType;
	}
}
