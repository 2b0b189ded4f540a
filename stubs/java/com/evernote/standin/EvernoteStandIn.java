// Stand-in for the Evernote service (stubs/): a local server for the SDK stand-in, for tests and by hand.
package com.evernote.standin;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.Data;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.User;
import com.evernote.edam.userstore.AuthenticationResult;
import com.evernote.edam.userstore.UserStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.transport.TMemoryBuffer;

/**
 * An Evernote server for one account on 127.0.0.1: the user store at /edam/user (checkVersion,
 * authenticate) and the note store at /edam/note/&lt;shard&gt; (listNotebooks, createNote), Thrift
 * binary over HTTP. Created notes are kept in {@link #notes} and printed.
 * <p>
 * Start: {@code mvn -q compile exec:java -Dexec.mainClass=com.evernote.standin.EvernoteStandIn
 * -Dexec.classpathScope=compile -Dexec.arguments=8089,user,pass}; point the app at it with
 * {@code -Devernote.userStoreUrl=http://127.0.0.1:8089/edam/user} and
 * {@code -Devernote.noteStoreUrlBase=http://127.0.0.1:8089/edam/note/}.
 */
public class EvernoteStandIn {
	private static final String SHARD = "s1";
	private static final Pattern EN_MEDIA_HASH = Pattern.compile("<en-media[^>]*hash=\"([0-9a-f]*)\"");

	/** The notes created, in order. */
	public final List<Note> notes = new CopyOnWriteArrayList<Note>();

	private final String username;
	private final String password;
	private final String token = UUID.randomUUID().toString();
	private final HttpServer server;

	/** Starts serving on the port (0: any free one) of 127.0.0.1. */
	public EvernoteStandIn(int port, String username, String password) throws IOException {
		this.username = username;
		this.password = password;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/edam/user", x -> serve(x, "user"));
		server.createContext("/edam/note/" + SHARD, x -> serve(x, "note"));
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange, String store) throws IOException {
		byte[] request = exchange.getRequestBody().readAllBytes();
		TMemoryBuffer in = new TMemoryBuffer();
		in.write(request, 0, request.length);
		TMemoryBuffer out = new TMemoryBuffer();
		int status = 200;
		try {
			answer(new TBinaryProtocol(in), new TBinaryProtocol(out), store);
		} catch (TException e) {
			System.err.println("Evernote stand-in: bad request: " + e);
			status = 400;
		}
		byte[] reply = out.toByteArray();
		exchange.getResponseHeaders().set("Content-Type", "application/x-thrift");
		exchange.sendResponseHeaders(status, status == 200 ? reply.length : -1);
		if (status == 200)
			exchange.getResponseBody().write(reply);
		exchange.close();
	}

	private void answer(TBinaryProtocol in, TBinaryProtocol out, String store) throws TException {
		TMessage call = in.readMessageBegin();
		Class<?>[] resultTypes;
		Object[] args;
		Object result;
		switch (store + "." + call.name) {
			case "user.checkVersion":
				args = Wire.readStruct(in, UserStore.checkVersion_args, 1);
				resultTypes = UserStore.checkVersion_result;
				// Answers true whatever version the client sends, where the real service answers
				// false to a version it does not support.
				result = true;
				break;
			case "user.authenticate":
				args = Wire.readStruct(in, UserStore.authenticate_args, 1);
				resultTypes = UserStore.authenticate_result;
				result = username.equals(args[0]) && password.equals(args[1]) ? authenticated() : new EDAMUserException(EDAMErrorCode.INVALID_AUTH);
				break;
			case "note.listNotebooks":
				args = Wire.readStruct(in, NoteStore.listNotebooks_args, 1);
				resultTypes = NoteStore.listNotebooks_result;
				// Lists one fixed notebook for any account, where the real service lists the
				// account's own notebooks.
				Notebook notebook = new Notebook();
				notebook.setGuid("notebook-1");
				notebook.setName(username + "'s notebook");
				result = Collections.singletonList(notebook);
				break;
			case "note.createNote":
				args = Wire.readStruct(in, NoteStore.createNote_args, 1);
				resultTypes = NoteStore.createNote_result;
				result = args[1] == null ? new EDAMUserException(EDAMErrorCode.DATA_REQUIRED) : created((Note) args[1]);
				break;
			default:
				throw new TProtocolException("No call " + call.name + " in the " + store + " store");
		}
		in.readMessageEnd();
		if (store.equals("note") && !token.equals(args[0]))
			result = new EDAMUserException(EDAMErrorCode.INVALID_AUTH);
		// the result is field 0 of the reply, an EDAMUserException field 1
		Object[] fields = new Object[resultTypes.length];
		fields[result instanceof EDAMUserException ? 1 : 0] = result;
		out.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
		Wire.writeStruct(out, call.name + "_result", resultTypes, fields, 0);
		out.writeMessageEnd();
	}

	private AuthenticationResult authenticated() {
		User user = new User();
		user.setUsername(username);
		user.setShardId(SHARD);
		AuthenticationResult result = new AuthenticationResult();
		result.setAuthenticationToken(token);
		result.setUser(user);
		return result;
	}

	/** Keeps the note and prints its title and, for each attachment, mime, size, MD5 and whether content's en-media hash names it. */
	private Note created(Note note) {
		notes.add(note);
		System.out.println("Evernote stand-in: note \"" + note.getTitle() + "\"");
		Matcher hash = EN_MEDIA_HASH.matcher(note.getContent() == null ? "" : note.getContent());
		String mediaHash = hash.find() ? hash.group(1) : null;
		if (note.getResources() != null)
			for (Resource resource : note.getResources()) {
				Data data = resource.getData();
				String md5 = md5(data.getBody());
				System.out.println("  attachment " + resource.getMime() + ", " + data.getBody().length + " bytes, MD5 " + md5
						+ ", en-media hash " + (md5.equals(mediaHash) ? "matches" : "does not match"));
			}
		// Returns the note as sent, with no guid assigned, where the real service returns the
		// stored note with a guid set by the server.
		return note;
	}

	public static String md5(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Arguments: port user password. */
	public static void main(String[] args) throws IOException {
		EvernoteStandIn standIn = new EvernoteStandIn(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Evernote stand-in: user store http://127.0.0.1:" + standIn.getPort() + "/edam/user, note store http://127.0.0.1:"
				+ standIn.getPort() + "/edam/note/" + SHARD + " (Ctrl-C ends it)");
	}
}
