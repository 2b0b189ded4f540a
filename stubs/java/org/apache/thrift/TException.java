// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift;

public class TException extends Exception {
	public TException(String message) {
		super(message);
	}

	public TException(Throwable cause) {
		super(cause);
	}
}
