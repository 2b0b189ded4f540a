// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.standin;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Writes and reads the fields of the stand-in structs and calls. A struct is an array of values
 * with an array of their classes, field id = first id + index: Boolean, Short, Integer, Long,
 * String, byte[] (binary), a TBase class (struct), or an array class X[] for a list of X, kept as
 * a java.util.List.
 */
public final class Wire {
	private Wire() {
	}

	static byte typeOf(Class<?> c) {
		if (c == Boolean.class)
			return TType.BOOL;
		if (c == Short.class)
			return TType.I16;
		if (c == Integer.class)
			return TType.I32;
		if (c == Long.class)
			return TType.I64;
		if (c == String.class || c == byte[].class)
			return TType.STRING;
		return c.isArray() ? TType.LIST : TType.STRUCT;
	}

	/** Writes the values that are not null. */
	public static void writeStruct(TProtocol out, String name, Class<?>[] types, Object[] values, int firstId) throws TException {
		out.writeStructBegin(new TStruct(name));
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null)
				continue;
			out.writeFieldBegin(new TField("", typeOf(types[i]), (short) (firstId + i)));
			writeValue(out, types[i], values[i]);
			out.writeFieldEnd();
		}
		out.writeFieldStop();
		out.writeStructEnd();
	}

	/** Reads a struct; fields it does not know, or of another type, are skipped and stay null. */
	public static Object[] readStruct(TProtocol in, Class<?>[] types, int firstId) throws TException {
		Object[] values = new Object[types.length];
		in.readStructBegin();
		for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
			int i = field.id - firstId;
			if (i >= 0 && i < types.length && field.type == typeOf(types[i]))
				values[i] = readValue(in, types[i]);
			else
				TProtocolUtil.skip(in, field.type);
			in.readFieldEnd();
		}
		in.readStructEnd();
		return values;
	}

	private static void writeValue(TProtocol out, Class<?> type, Object value) throws TException {
		switch (typeOf(type)) {
			case TType.BOOL:
				out.writeBool((Boolean) value);
				break;
			case TType.I16:
				out.writeI16((Short) value);
				break;
			case TType.I32:
				out.writeI32((Integer) value);
				break;
			case TType.I64:
				out.writeI64((Long) value);
				break;
			case TType.STRING:
				if (type == byte[].class)
					out.writeBinary((byte[]) value);
				else
					out.writeString((String) value);
				break;
			case TType.LIST:
				List<?> list = (List<?>) value;
				Class<?> elemType = type.getComponentType();
				out.writeListBegin(new TList(typeOf(elemType), list.size()));
				for (Object elem : list)
					writeValue(out, elemType, elem);
				out.writeListEnd();
				break;
			default:
				((TBase<?>) value).write(out);
		}
	}

	private static Object readValue(TProtocol in, Class<?> type) throws TException {
		switch (typeOf(type)) {
			case TType.BOOL:
				return in.readBool();
			case TType.I16:
				return in.readI16();
			case TType.I32:
				return in.readI32();
			case TType.I64:
				return in.readI64();
			case TType.STRING:
				return type == byte[].class ? in.readBinary() : in.readString();
			case TType.LIST:
				TList header = in.readListBegin();
				Class<?> elemType = type.getComponentType();
				if (header.elemType != typeOf(elemType) && header.size > 0)
					throw new TProtocolException("List of type " + header.elemType + " where " + elemType.getSimpleName() + " was expected");
				List<Object> list = new ArrayList<Object>(header.size);
				for (int i = 0; i < header.size; i++)
					list.add(readValue(in, elemType));
				in.readListEnd();
				return list;
			default:
				TBase<?> struct;
				try {
					struct = (TBase<?>) type.getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new TException(e);
				}
				struct.read(in);
				return struct;
		}
	}
}
