// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.protocol;

public final class TMessageType {
	public static final byte CALL = 1;
	public static final byte REPLY = 2;

	private TMessageType() {
	}
}
