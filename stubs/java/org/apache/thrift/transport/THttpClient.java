// Stand-in for the Thrift runtime of the Evernote SDK (stubs/): written from its callers in this project.
package org.apache.thrift.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Thrift over HTTP: writes are kept until flush, which POSTs them to the URL as one request
 * (application/x-thrift); reads then take the bytes of the reply.
 */
public class THttpClient extends TTransport {
	private final URL url;
	private final ByteArrayOutputStream request = new ByteArrayOutputStream();
	private InputStream reply;

	public THttpClient(String url) throws TTransportException {
		try {
			this.url = new URL(url);
		} catch (IOException e) {
			throw new TTransportException(e);
		}
	}

	public int read(byte[] buf, int off, int len) throws TTransportException {
		if (reply == null)
			throw new TTransportException("No reply to read: nothing was sent");
		try {
			return reply.read(buf, off, len);
		} catch (IOException e) {
			throw new TTransportException(e);
		}
	}

	public void write(byte[] buf, int off, int len) {
		request.write(buf, off, len);
	}

	public void flush() throws TTransportException {
		byte[] body = request.toByteArray();
		request.reset();
		try {
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-thrift");
			connection.setRequestProperty("Accept", "application/x-thrift");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
				throw new TTransportException("HTTP response code " + code + " from " + url);
			try (InputStream in = connection.getInputStream()) {
				reply = new ByteArrayInputStream(in.readAllBytes());
			}
		} catch (IOException e) {
			throw new TTransportException(e);
		}
	}
}
