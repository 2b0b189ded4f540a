// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift;

import org.apache.thrift.protocol.TProtocol;

/** A struct that reads and writes itself. */
public interface TBase<F extends TFieldIdEnum> {
	void read(TProtocol iprot) throws TException;

	void write(TProtocol oprot) throws TException;
}
