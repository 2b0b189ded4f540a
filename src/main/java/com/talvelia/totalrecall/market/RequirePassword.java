/*
 * Prompts for a password and checks it against the stored one. The typed text is encrypted with
 * PasswordPreference.encrypt and compared with the encrypted value kept in default shared
 * preferences under PasswordPreference.KEY_PASSWORD. A match finishes with RESULT_OK. The negative
 * button finishes with RESULT_CANCELED, and an encryption error finishes without setting a result.
 */
package com.talvelia.totalrecall.market;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.security.GeneralSecurityException;

import org.elvezo.ui.ThemedActivity;

public class RequirePassword extends ThemedActivity implements View.OnClickListener {

	public static final String EXTRA_PASSWORD = "com.talvelia.blackballer.PASSWORD";

	private Button mButtonPositive;
	private Button mButtonNegative;
	private EditText mEditPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_require_password);

		mEditPassword = (EditText) findViewById(R.id.require_password_password);
		mButtonPositive = (Button) findViewById(R.id.require_password_positive);
		mButtonNegative = (Button) findViewById(R.id.require_password_negative);

		mButtonPositive.setOnClickListener(this);
		mButtonNegative.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.require_password_positive: {
				String passEncrypted;
				try {
					// Both sides of the check are encrypted forms, so the stored value must have
					// been written with the same encrypt call for a correct password to match.
					passEncrypted = PasswordPreference.encrypt(mEditPassword.getText().toString());
				} catch (GeneralSecurityException e) {
					e.printStackTrace();
					finish();
					break;
				}
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
				String persistedPass = sp.getString(PasswordPreference.KEY_PASSWORD, "");
				if (!persistedPass.equals(passEncrypted)) {
					// A mismatch only shows a toast and leaves the screen open, so the user can
					// retry as often as they like.
					Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT).show();
					break;
				}

				// Copying the launching intent carries the caller's extras back in the result,
				// alongside the encrypted password.
				Intent data = new Intent(getIntent());
				data.putExtra(EXTRA_PASSWORD, passEncrypted);
				setResult(RESULT_OK, data);
				finish();
			}
				break;
			case R.id.require_password_negative:
				setResult(RESULT_CANCELED);
				finish();
				break;
		}
	}

}
