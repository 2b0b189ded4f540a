// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.protocol;

public final class TStruct {
	public final String name;

	public TStruct(String name) {
		this.name = name;
	}
}
