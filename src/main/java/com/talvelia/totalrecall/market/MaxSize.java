/*
 * Holds a byte count, with setters for kilobytes and megabytes using 1024 as the base and a
 * readable toString.
 */
package com.talvelia.totalrecall.market;

public class MaxSize {
	private long size;

	public MaxSize(long size) {
		this.size = size;
	}

	public void setK(double kb) {
		// The cast drops any fraction of a byte: setK(1.5) stores 1536.
		this.size = (long) (1024 * kb);
	}

	public void setM(double mb) {
		this.size = (long) (1024 * 1024 * mb);
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public String toString() {
		// Exactly 1024 bytes stays in the byte branch as "1024 B" because the kB test is strictly
		// greater; 1048576 prints "1.00 MB".
		if (size >= 1024 * 1024) {
			return String.format("%.2f", size / (1024.0 * 1024)) + " MB";
		}
		else if (size > 1024) {
			return String.format("%.2f", size / 1024.0) + " kB";
		}
		else {
			return String.valueOf(size) + " B";
		}
	}

}
