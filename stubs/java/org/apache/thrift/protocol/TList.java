// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.protocol;

public final class TList {
	public final byte elemType;
	public final int size;

	public TList(byte elemType, int size) {
		this.elemType = elemType;
		this.size = size;
	}
}
