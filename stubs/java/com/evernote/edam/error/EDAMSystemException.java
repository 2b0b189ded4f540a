// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.error;

import com.evernote.standin.StructException;

/** A call that failed on the server's side: message (1). */
public class EDAMSystemException extends StructException {
	public EDAMSystemException() {
		super(String.class);
	}
}
