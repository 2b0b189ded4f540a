// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.meta_data;

import java.util.HashMap;
import java.util.Map;

/** Name, requirement (TFieldRequirementType) and value type of a struct field. */
public class FieldMetaData {
	private static final Map<Class<?>, Map<?, FieldMetaData>> structMap = new HashMap<Class<?>, Map<?, FieldMetaData>>();

	public final String fieldName;
	public final byte requirementType;
	public final FieldValueMetaData valueMetaData;

	public FieldMetaData(String fieldName, byte requirementType, FieldValueMetaData valueMetaData) {
		this.fieldName = fieldName;
		this.requirementType = requirementType;
		this.valueMetaData = valueMetaData;
	}

	public static synchronized void addStructMetaDataMap(Class<?> sClass, Map<?, FieldMetaData> map) {
		structMap.put(sClass, map);
	}
}
