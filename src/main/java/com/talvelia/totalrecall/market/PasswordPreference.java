package com.talvelia.totalrecall.market;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The app's password, kept encrypted in the default SharedPreferences under KEY_PASSWORD. An empty
 * one means no password.
 */
public class PasswordPreference {

	public static final String KEY_PASSWORD = "password";

	public static String encrypt(String password) throws GeneralSecurityException {
		return new Encryption().encrypt(password);
	}

	public static String decrypt(String encrypted) throws GeneralSecurityException, IOException {
		return new Encryption().decrypt(encrypted);
	}
}
