// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.userstore;

import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.standin.ServiceClient;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/** The user store service: its calls' argument and result fields (see Wire), and its client. */
public class UserStore {
	public static final Class<?>[] checkVersion_args = {String.class, Short.class, Short.class};
	public static final Class<?>[] checkVersion_result = {Boolean.class};
	public static final Class<?>[] authenticate_args = {String.class, String.class, String.class, String.class};
	public static final Class<?>[] authenticate_result = {AuthenticationResult.class, EDAMUserException.class, EDAMSystemException.class};

	public static class Client extends ServiceClient {
		public Client(TProtocol iprot, TProtocol oprot) {
			super(iprot, oprot);
		}

		public boolean checkVersion(String clientName, short edamVersionMajor, short edamVersionMinor) throws TException {
			// If field 0 is unset, unboxing throws NullPointerException here and authenticate
			// returns null; the SDK's generated client throws a TApplicationException for a
			// missing result in both cases.
			return (Boolean) call("checkVersion", checkVersion_args, checkVersion_result, clientName, edamVersionMajor, edamVersionMinor)[0];
		}

		public AuthenticationResult authenticate(String username, String password, String consumerKey, String consumerSecret)
				throws EDAMUserException, EDAMSystemException, TException {
			Object[] result = call("authenticate", authenticate_args, authenticate_result, username, password, consumerKey, consumerSecret);
			if (result[1] != null)
				throw (EDAMUserException) result[1];
			if (result[2] != null)
				throw (EDAMSystemException) result[2];
			return (AuthenticationResult) result[0];
		}
	}
}
