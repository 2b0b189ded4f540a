// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.type;

import com.evernote.standin.Struct;

/** Bytes of a resource: MD5 of the body (1), size (2), body (3). */
public class Data extends Struct {
	public Data() {
		super(byte[].class, Integer.class, byte[].class);
	}

	public byte[] getBodyHash() {
		return (byte[]) get(1);
	}

	public void setBodyHash(byte[] bodyHash) {
		set(1, bodyHash);
	}

	public int getSize() {
		return (Integer) get(2);
	}

	public void setSize(int size) {
		set(2, size);
	}

	public byte[] getBody() {
		return (byte[]) get(3);
	}

	public void setBody(byte[] body) {
		set(3, body);
	}
}
