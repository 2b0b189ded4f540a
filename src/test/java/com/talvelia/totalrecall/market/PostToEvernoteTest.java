/*
 * Runs PostToEvernote against a local EvernoteStandIn server on the loopback address and checks
 * three things: the message codes posted to a main-looper Handler, the notes the server stores,
 * and whether the temporary audio file remains. Before each test the server is started and the
 * evernote.userStoreUrl and evernote.noteStoreUrlBase system properties are pointed at its port.
 * After each test the server is stopped and both properties are cleared, so later tests never
 * reach a closed port. The last test writes a CreateUserResult through TBinaryProtocol over a
 * TMemoryBuffer and reads it back from the same buffer.
 */
package com.talvelia.totalrecall.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evernote.edam.internal.CreateUserResult;
import com.evernote.edam.type.User;
import com.evernote.standin.EvernoteStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostToEvernoteTest {
	private EvernoteStandIn server;
	/**
	 * Holds each Message.what in arrival order; the tests compare the whole list, so both the
	 * order and the count of messages matter.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();
	/**
	 * These bytes go into the uploaded file; the note's resource body must hash to the same value.
	 */
	private final byte[] audio = "RIFF a short recording".getBytes();

	@Before
	public void startServer() throws Exception {
		server = new EvernoteStandIn(0, "ann", "secret");
		System.setProperty("evernote.userStoreUrl", "http://127.0.0.1:" + server.getPort() + "/edam/user");
		System.setProperty("evernote.noteStoreUrlBase", "http://127.0.0.1:" + server.getPort() + "/edam/note/");
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("evernote.userStoreUrl");
		System.clearProperty("evernote.noteStoreUrlBase");
	}

	/**
	 * Writes the audio to a new temporary .wav file, runs the upload on its own thread and joins
	 * it. The handler runs on the main looper, so its messages reach codes only when that looper
	 * is idled after the join; without the idle the list would still be empty.
	 */
	private File post(String password) throws Exception {
		File file = File.createTempFile("call", ".wav");
		Files.write(file.toPath(), audio);
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				codes.add(m.what);
			}
		};
		PostToEvernote post = new PostToEvernote("ann", password, file.getPath(), handler, 4004, true);
		post.start();
		post.join();
		shadowOf(Looper.getMainLooper()).idle();
		return file;
	}

	@Test
	public void uploadsTheFileAsANoteAttachment() throws Exception {
		File file = post("secret");
		assertEquals(Arrays.asList(101), codes);
		// A successful upload deletes the local file, while a rejected one keeps it (see the
		// wrong-password test).
		assertFalse(file.exists());
		assertEquals(1, server.notes.size());
		assertEquals(EvernoteStandIn.md5(audio), EvernoteStandIn.md5(server.notes.get(0).getResources().get(0).getData().getBody()));
		assertEquals("audio/wav", server.notes.get(0).getResources().get(0).getMime());
	}

	@Test
	public void aWrongPasswordSends1043Then104() throws Exception {
		File file = post("wrong");
		assertEquals(Arrays.asList(1043, 104), codes);
		assertTrue(file.exists());
		assertEquals(0, server.notes.size());
	}

	@Test
	public void anInternalStructComesBackEqualThroughTheBinaryProtocol() throws Exception {
		User user = new User();
		user.setUsername("ann");
		user.setShardId("s1");
		CreateUserResult result = new CreateUserResult(true);
		result.setUser(user);
		result.addToUsernameSuggestions("ann2");
		// The read consumes exactly what the write put into the memory buffer, so equality shows
		// every set field, including the nested User and the suggestion list, survives the binary
		// encoding.
		TBinaryProtocol protocol = new TBinaryProtocol(new TMemoryBuffer());
		result.write(protocol);
		CreateUserResult back = new CreateUserResult();
		back.read(protocol);
		assertEquals(result, back);
	}
}
