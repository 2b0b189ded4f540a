// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.type;

import com.evernote.standin.Struct;

/** An attachment of a note: data (1) and mime type (2). */
public class Resource extends Struct {
	public Resource() {
		super(Data.class, String.class);
	}

	public Data getData() {
		return (Data) get(1);
	}

	public void setData(Data data) {
		set(1, data);
	}

	public String getMime() {
		return (String) get(2);
	}

	public void setMime(String mime) {
		set(2, mime);
	}
}
