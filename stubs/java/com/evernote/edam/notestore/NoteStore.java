// Stand-in for the Evernote SDK (stubs/): written from its callers in this project.
package com.evernote.edam.notestore;

import java.util.List;

import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.standin.ServiceClient;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/** The note store service: its calls' argument and result fields (see Wire), and its client. */
public class NoteStore {
	public static final Class<?>[] listNotebooks_args = {String.class};
	public static final Class<?>[] listNotebooks_result = {Notebook[].class, EDAMUserException.class, EDAMSystemException.class};
	public static final Class<?>[] createNote_args = {String.class, Note.class};
	public static final Class<?>[] createNote_result = {Note.class, EDAMUserException.class, EDAMSystemException.class, EDAMNotFoundException.class};

	public static class Client extends ServiceClient {
		public Client(TProtocol iprot, TProtocol oprot) {
			super(iprot, oprot);
		}

		@SuppressWarnings("unchecked")
		public List<Notebook> listNotebooks(String authenticationToken) throws EDAMUserException, EDAMSystemException, TException {
			Object[] result = call("listNotebooks", listNotebooks_args, listNotebooks_result, authenticationToken);
			if (result[1] != null)
				throw (EDAMUserException) result[1];
			if (result[2] != null)
				throw (EDAMSystemException) result[2];
			// A reply with no field set returns null here and in createNote, where the SDK's
			// generated client throws a TApplicationException for a missing result.
			return (List<Notebook>) result[0];
		}

		public Note createNote(String authenticationToken, Note note)
				throws EDAMUserException, EDAMSystemException, EDAMNotFoundException, TException {
			Object[] result = call("createNote", createNote_args, createNote_result, authenticationToken, note);
			if (result[1] != null)
				throw (EDAMUserException) result[1];
			if (result[2] != null)
				throw (EDAMSystemException) result[2];
			if (result[3] != null)
				throw (EDAMNotFoundException) result[3];
			return (Note) result[0];
		}
	}
}
