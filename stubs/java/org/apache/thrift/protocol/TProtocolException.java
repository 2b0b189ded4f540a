// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.protocol;

import org.apache.thrift.TException;

/** Input or output that breaks the protocol or a struct's rules. */
public class TProtocolException extends TException {
	public TProtocolException(String message) {
		super(message);
	}
}
