// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.meta_data;

public class ListMetaData extends FieldValueMetaData {
	public final FieldValueMetaData elemMetaData;

	public ListMetaData(byte type, FieldValueMetaData elemMetaData) {
		super(type);
		this.elemMetaData = elemMetaData;
	}
}
