// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.standin;

import java.util.Arrays;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TProtocol;

/** A stand-in EDAM exception: a struct (as Struct) that is thrown. */
public abstract class StructException extends Exception implements TBase<TFieldIdEnum> {
	private final Class<?>[] types;
	private Object[] values;

	protected StructException(Class<?>... types) {
		this.types = types;
		values = new Object[types.length];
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

	public String getMessage() {
		return Arrays.deepToString(values);
	}
}
