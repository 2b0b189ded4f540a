// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.util;

/** The isset bits of a struct's primitive fields. */
public class BitSet extends java.util.BitSet {
	public BitSet(int nbits) {
		super(nbits);
	}
}
