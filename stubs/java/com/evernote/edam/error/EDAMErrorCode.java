// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.error;

/** Why an EDAMUserException was thrown; sent as its ordinal. */
public enum EDAMErrorCode {
	INVALID_AUTH,
	DATA_REQUIRED,
	PERMISSION_DENIED,
	QUOTA_REACHED,
	LIMIT_REACHED
}
