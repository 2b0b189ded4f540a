// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.meta_data;

/** The wire type (TType) of a field value. */
public class FieldValueMetaData {
	public final byte type;

	public FieldValueMetaData(byte type) {
		this.type = type;
	}
}
