// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.transport;

import org.apache.thrift.TException;

/** The bytes could not be sent or received. */
public class TTransportException extends TException {
	public TTransportException(String message) {
		super(message);
	}

	public TTransportException(Throwable cause) {
		super(cause);
	}
}
