// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift;

import java.util.Arrays;
import java.util.List;

public final class TBaseHelper {
	private TBaseHelper() {
	}

	/**
	 * Orders two field values of one type: null (unset) first, lists by size then element by
	 * element, binaries byte by byte, anything else by its own compareTo.
	 */
	@SuppressWarnings("unchecked")
	public static int compareTo(Object a, Object b) {
		if (a == null || b == null)
			return a == b ? 0 : a == null ? -1 : 1;
		if (a instanceof byte[])
			return Arrays.compare((byte[]) a, (byte[]) b);
		if (a instanceof List) {
			List<?> x = (List<?>) a, y = (List<?>) b;
			int c = Integer.compare(x.size(), y.size());
			for (int i = 0; c == 0 && i < x.size(); i++)
				c = compareTo(x.get(i), y.get(i));
			return c;
		}
		return ((Comparable<Object>) a).compareTo(b);
	}
}
