// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.userstore;

import com.evernote.edam.type.User;
import com.evernote.standin.Struct;

/** What authenticate gives: the token for later calls (1) and the user (2). */
public class AuthenticationResult extends Struct {
	public AuthenticationResult() {
		super(String.class, User.class);
	}

	public String getAuthenticationToken() {
		return (String) get(1);
	}

	public void setAuthenticationToken(String authenticationToken) {
		set(1, authenticationToken);
	}

	public User getUser() {
		return (User) get(2);
	}

	public void setUser(User user) {
		set(2, user);
	}
}
