// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.error;

import com.evernote.standin.StructException;

/** A call that named something the server does not have: identifier (1). */
public class EDAMNotFoundException extends StructException {
	public EDAMNotFoundException() {
		super(String.class);
	}
}
