// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.error;

import com.evernote.standin.StructException;

/** A call refused for the user's input: error code (1). */
public class EDAMUserException extends StructException {
	public EDAMUserException() {
		super(Integer.class);
	}

	public EDAMUserException(EDAMErrorCode errorCode) {
		this();
		set(1, errorCode.ordinal());
	}

	public boolean isSetErrorCode() {
		return get(1) != null;
	}

	public EDAMErrorCode getErrorCode() {
		return EDAMErrorCode.values()[(Integer) get(1)];
	}

	public String getMessage() {
		return isSetErrorCode() ? getErrorCode().name() : null;
	}
}
