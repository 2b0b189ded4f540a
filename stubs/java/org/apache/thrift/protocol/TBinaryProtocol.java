// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.protocol;

import java.nio.charset.StandardCharsets;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransport;

/**
 * Thrift's binary protocol, strict form: big-endian numbers, strings as a 4-byte length and UTF-8
 * bytes, a field as type byte and 2-byte id, a list as element type byte and 4-byte size, and a
 * message header of version word (0x80010000 | type), name and sequence id.
 */
public class TBinaryProtocol extends TProtocol {
	private static final int VERSION_1 = 0x80010000;
	private static final int VERSION_MASK = 0xffff0000;

	private final byte[] buf = new byte[8];

	public TBinaryProtocol(TTransport trans) {
		super(trans);
	}

	public void writeMessageBegin(TMessage message) throws TException {
		writeI32(VERSION_1 | message.type);
		writeString(message.name);
		writeI32(message.seqid);
	}

	public void writeMessageEnd() {
	}

	public void writeStructBegin(TStruct struct) {
	}

	public void writeStructEnd() {
	}

	public void writeFieldBegin(TField field) throws TException {
		writeByte(field.type);
		writeI16(field.id);
	}

	public void writeFieldEnd() {
	}

	public void writeFieldStop() throws TException {
		writeByte(TType.STOP);
	}

	public void writeListBegin(TList list) throws TException {
		writeByte(list.elemType);
		writeI32(list.size);
	}

	public void writeListEnd() {
	}

	public void writeBool(boolean b) throws TException {
		writeByte(b ? (byte) 1 : (byte) 0);
	}

	private void writeByte(byte b) throws TException {
		buf[0] = b;
		trans_.write(buf, 0, 1);
	}

	public void writeI16(short i16) throws TException {
		writeBytes(i16, 2);
	}

	public void writeI32(int i32) throws TException {
		writeBytes(i32, 4);
	}

	public void writeI64(long i64) throws TException {
		writeBytes(i64, 8);
	}

	private void writeBytes(long value, int n) throws TException {
		for (int i = 0; i < n; i++)
			buf[i] = (byte) (value >> (8 * (n - 1 - i)));
		trans_.write(buf, 0, n);
	}

	public void writeString(String str) throws TException {
		writeBinary(str.getBytes(StandardCharsets.UTF_8));
	}

	public void writeBinary(byte[] bin) throws TException {
		writeI32(bin.length);
		trans_.write(bin, 0, bin.length);
	}

	public TMessage readMessageBegin() throws TException {
		int version = readI32();
		// Only the strict header with a version word is accepted here, while Thrift's
		// TBinaryProtocol, with strictRead off by default, also reads an old header that starts
		// with the name's length.
		if ((version & VERSION_MASK) != VERSION_1)
			throw new TProtocolException("Bad version in readMessageBegin");
		return new TMessage(readString(), (byte) (version & 0xff), readI32());
	}

	public void readMessageEnd() {
	}

	public void readStructBegin() {
	}

	public void readStructEnd() {
	}

	public TField readFieldBegin() throws TException {
		byte type = readByte();
		return new TField("", type, type == TType.STOP ? 0 : readI16());
	}

	public void readFieldEnd() {
	}

	public TList readListBegin() throws TException {
		byte elemType = readByte();
		return new TList(elemType, readLength());
	}

	public void readListEnd() {
	}

	public boolean readBool() throws TException {
		return readByte() != 0;
	}

	public byte readByte() throws TException {
		return (byte) readBytes(1);
	}

	public short readI16() throws TException {
		return (short) readBytes(2);
	}

	public int readI32() throws TException {
		return (int) readBytes(4);
	}

	public long readI64() throws TException {
		return readBytes(8);
	}

	private long readBytes(int n) throws TException {
		trans_.readAll(buf, 0, n);
		long value = 0;
		for (int i = 0; i < n; i++)
			value = (value << 8) | (buf[i] & 0xff);
		// sign-extends the shorter numbers
		return (value << (64 - 8 * n)) >> (64 - 8 * n);
	}

	public String readString() throws TException {
		return new String(readBinary(), StandardCharsets.UTF_8);
	}

	public byte[] readBinary() throws TException {
		byte[] bin = new byte[readLength()];
		trans_.readAll(bin, 0, bin.length);
		return bin;
	}

	private int readLength() throws TException {
		int size = readI32();
		if (size < 0)
			throw new TProtocolException("Negative length: " + size);
		return size;
	}
}
