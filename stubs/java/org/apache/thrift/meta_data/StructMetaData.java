// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.meta_data;

public class StructMetaData extends FieldValueMetaData {
	public final Class<?> structClass;

	public StructMetaData(byte type, Class<?> structClass) {
		super(type);
		this.structClass = structClass;
	}
}
