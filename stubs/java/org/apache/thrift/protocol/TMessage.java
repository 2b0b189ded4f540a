// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.protocol;

/** Header of a call or reply: method name, TMessageType and sequence id. */
public final class TMessage {
	public final String name;
	public final byte type;
	public final int seqid;

	public TMessage(String name, byte type, int seqid) {
		this.name = name;
		this.type = type;
		this.seqid = seqid;
	}
}
