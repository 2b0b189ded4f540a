/*
 * Reversibly scrambles strings by XOR-ing each character with a repeating key and encoding the
 * result as lowercase hex; decrypt reverses the two steps in the opposite order. Both public
 * methods pass null through unchanged.
 */
package com.talvelia.totalrecall.market;

public class Encryption {
	private final String CIPHER = "jh5jh5_f#$k54!5M+g^v";
	
	public Encryption() {}
	
	public String encrypt(String txt) {
		if (txt == null) return null;
		return cipher(txt);
	}
	
	public String decrypt(String txt) {
		if (txt == null) return null;
		return decipher(txt);
	}	
	
	private String cipher(String txt) {
		return hex(xor(txt.toCharArray()));
	}	
	
	private String decipher(String txt) {
		StringBuilder result = new StringBuilder();
		result.append(xor(dehex(txt.toCharArray()).toCharArray()));
		return result.toString();
	}	
	
	
	/**
	 * Character i is XOR-ed with key character i modulo the key length, so the key repeats for
	 * inputs longer than it; applying xor twice with the same key gives back the original
	 * characters.
	 */
	private char[] xor(char[] str) {
		char[] result = new char[str.length];
		int i;
		for (i = 0; i < str.length; i++) {
			result[i] = (char) (str[i] ^ CIPHER.toCharArray()[i % CIPHER.toCharArray().length]);
		}
		return result;
	}
	
	/**
	 * Each char becomes at least two hex digits through %02x, e.g. char 0x0a becomes "0a", so a
	 * string whose chars are all below 0x100 doubles in length.
	 */
	private String hex(char[] str) {
		StringBuilder result = new StringBuilder();
		for (char c : str) {
			result.append(String.format("%02x", Integer.valueOf(c)));
		}
		return result.toString();
	}
	
	/**
	 * Reads the input two hex digits at a time into one byte each; the array is sized len / 2, so
	 * a string of length 6 yields 3 bytes.
	 */
	private String dehex(char[] s) {
		int len = s.length;
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s[i], 16) << 4)
			                     + Character.digit(s[i+1], 16));
		}
		return new String(data);
	}
}
