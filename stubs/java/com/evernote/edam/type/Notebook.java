// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.type;

import com.evernote.standin.Struct;

/** A notebook: guid (1) and name (2). */
public class Notebook extends Struct {
	public Notebook() {
		super(String.class, String.class);
	}

	public String getGuid() {
		return (String) get(1);
	}

	public void setGuid(String guid) {
		set(1, guid);
	}

	public void setName(String name) {
		set(2, name);
	}
}
