// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.transport;

/** Bytes in and out for a protocol. */
public abstract class TTransport {
	/** Reads up to len bytes; returns how many, 0 or less at the end. */
	public abstract int read(byte[] buf, int off, int len) throws TTransportException;

	public abstract void write(byte[] buf, int off, int len) throws TTransportException;

	public void flush() throws TTransportException {
	}

	public void readAll(byte[] buf, int off, int len) throws TTransportException {
		while (len > 0) {
			int n = read(buf, off, len);
			if (n <= 0)
				throw new TTransportException("End of input with " + len + " bytes still to read");
			off += n;
			len -= n;
		}
	}
}
