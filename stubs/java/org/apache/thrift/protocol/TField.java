// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.protocol;

/** Header of a struct field; type TType.STOP ends the struct. */
public class TField {
	public final String name;
	public final byte type;
	public final short id;

	public TField(String name, byte type, short id) {
		this.name = name;
		this.type = type;
		this.id = id;
	}
}
