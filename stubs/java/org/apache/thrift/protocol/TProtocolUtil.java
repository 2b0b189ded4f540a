// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.protocol;

import org.apache.thrift.TException;

public final class TProtocolUtil {
	private TProtocolUtil() {
	}

	/** Reads past one value of the given wire type, as for a field the reader does not know. */
	public static void skip(TProtocol prot, byte type) throws TException {
		switch (type) {
			case TType.BOOL:
			case TType.BYTE:
				prot.readByte();
				break;
			case TType.I16:
				prot.readI16();
				break;
			case TType.I32:
				prot.readI32();
				break;
			case TType.I64:
			case TType.DOUBLE:
				// a double takes 8 bytes like an i64
				prot.readI64();
				break;
			case TType.STRING:
				prot.readBinary();
				break;
			case TType.STRUCT:
				prot.readStructBegin();
				for (TField field = prot.readFieldBegin(); field.type != TType.STOP; field = prot.readFieldBegin()) {
					skip(prot, field.type);
					prot.readFieldEnd();
				}
				prot.readStructEnd();
				break;
			case TType.LIST:
			case TType.SET:
				// a set is laid out as a list
				TList list = prot.readListBegin();
				for (int i = 0; i < list.size; i++)
					skip(prot, list.elemType);
				prot.readListEnd();
				break;
			case TType.MAP:
				// key type, value type, size, then the pairs
				byte keyType = prot.readByte();
				byte valueType = prot.readByte();
				int size = prot.readI32();
				for (int i = 0; i < size; i++) {
					skip(prot, keyType);
					skip(prot, valueType);
				}
				break;
			default:
				throw new TProtocolException("Unknown type " + type);
		}
	}
}
