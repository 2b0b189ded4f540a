// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift;

/** The requirement byte of a FieldMetaData. */
public final class TFieldRequirementType {
	public static final byte REQUIRED = 1;
	public static final byte OPTIONAL = 2;

	private TFieldRequirementType() {
	}
}
