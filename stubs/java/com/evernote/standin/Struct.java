// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.standin;

import java.util.Arrays;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TProtocol;

/** A stand-in EDAM struct: its fields, id 1 up, as values of the classes given (see Wire). */
public abstract class Struct implements TBase<TFieldIdEnum>, Comparable<Struct> {
	private final Class<?>[] types;
	private Object[] values;

	protected Struct(Class<?>... types) {
		this.types = types;
		values = new Object[types.length];
	}

	/**
	 * Copies just the value array, so lists, binaries and nested structs stay shared with other,
	 * whereas Thrift's generated copy constructors make deep copies of them.
	 */
	protected Struct(Struct other) {
		types = other.types;
		values = other.values.clone();
	}

	protected Object get(int id) {
		return values[id - 1];
	}

	protected void set(int id, Object value) {
		values[id - 1] = value;
	}

	public void read(TProtocol iprot) throws TException {
		values = Wire.readStruct(iprot, types, 1);
	}

	public void write(TProtocol oprot) throws TException {
		Wire.writeStruct(oprot, getClass().getSimpleName(), types, values, 1);
	}

	public boolean equals(Object that) {
		return that != null && that.getClass() == getClass() && Arrays.deepEquals(values, ((Struct) that).values);
	}

	public int hashCode() {
		return Arrays.deepHashCode(values);
	}

	public int compareTo(Struct other) {
		for (int i = 0; i < values.length; i++) {
			int c = TBaseHelper.compareTo(values[i], other.values[i]);
			if (c != 0)
				return c;
		}
		return 0;
	}

	public String toString() {
		return getClass().getSimpleName() + Arrays.deepToString(values);
	}
}
