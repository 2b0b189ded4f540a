// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift;

/** The field ids of a struct, as its _Fields enum gives them. */
public interface TFieldIdEnum {
	short getThriftFieldId();

	String getFieldName();
}
