// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.transport;

import java.util.Arrays;

/** An in-memory transport: reads give back, in order, what was written. */
public class TMemoryBuffer extends TTransport {
	private byte[] buf = new byte[64];
	private int len;
	private int pos;

	public int read(byte[] b, int off, int n) {
		n = Math.min(n, len - pos);
		System.arraycopy(buf, pos, b, off, n);
		pos += n;
		return n;
	}

	public void write(byte[] b, int off, int n) {
		if (len + n > buf.length)
			buf = Arrays.copyOf(buf, Math.max(2 * buf.length, len + n));
		System.arraycopy(b, off, buf, len, n);
		len += n;
	}

	/** All bytes written so far. */
	public byte[] toByteArray() {
		return Arrays.copyOf(buf, len);
	}
}
