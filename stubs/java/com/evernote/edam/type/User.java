// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.type;

import com.evernote.standin.Struct;

/** An account: user name (1) and the shard holding its notes (2). */
public class User extends Struct {
	public User() {
		super(String.class, String.class);
	}

	public User(User other) {
		super(other);
	}

	public void setUsername(String username) {
		set(1, username);
	}

	public String getShardId() {
		return (String) get(2);
	}

	public void setShardId(String shardId) {
		set(2, shardId);
	}
}
