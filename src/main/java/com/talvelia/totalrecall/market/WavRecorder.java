/*
 * Records 8 kHz, 16-bit mono PCM from an AudioRecord straight into a WAV file on a background
 * thread. Call setRestrictions and setHandler first, then prepare, start, stop and release in that
 * order. prepare works out a byte limit for the audio data and writes a placeholder header. run
 * copies buffers to the file until stop clears the running flag or the limit is hit. stop waits
 * for the thread and rewrites the header with the final sizes.
 */
package com.talvelia.totalrecall.market;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records 16-bit mono PCM from AudioRecord into a WAV file. When the size or duration limit is
 * reached it stops reading and sends an empty message to the handler.
 */
public class WavRecorder implements Runnable {

	/**
	 * At 16 bits per mono sample this rate gives 2 bytes per sample, so 16000 bytes of audio per
	 * second.
	 */
	private static final int RATE = 8000;
	/**
	 * Length of the header that writeHeader builds; audio data begins at this offset.
	 */
	private static final int HEADER = 44;

	private final int source;
	private final String path;
	private boolean maxSizeEnabled;
	private boolean maxDurationEnabled;
	private long maxSize;
	private long maxDuration;
	private Handler handler;
	private AudioRecord audioRecord;
	private RandomAccessFile file;
	private byte[] buffer;
	private long dataSize;
	/**
	 * Maximum number of PCM data bytes, header excluded; run stops when dataSize reaches it.
	 */
	private long limit;
	private volatile boolean running;
	private Thread thread;

	public WavRecorder(int source, String path) {
		this.source = source;
		this.path = path;
	}

	/**
	 * maxSize is in bytes (the whole file), maxDuration in seconds.
	 */
	public void setRestrictions(boolean maxSizeEnabled, boolean maxDurationEnabled, long maxSize, long maxDuration) {
		this.maxSizeEnabled = maxSizeEnabled;
		this.maxDurationEnabled = maxDurationEnabled;
		this.maxSize = maxSize;
		this.maxDuration = maxDuration;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void prepare() {
		int bufferSize = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		buffer = new byte[bufferSize];
		audioRecord = new AudioRecord(source, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		limit = Long.MAX_VALUE;
		// The size limit counts the whole file, so the header's 44 bytes are subtracted. When both
		// limits are on, the smaller one wins. For example, maxSize 500044 gives 500000, and
		// maxDuration 60 gives 60 × 8000 × 2 = 960000, so the limit is 500000.
		if (maxSizeEnabled)
			limit = maxSize - HEADER;
		if (maxDurationEnabled)
			limit = Math.min(limit, maxDuration * RATE * 2);
		try {
			file = new RandomAccessFile(path, "rw");
			// Truncates an existing file so bytes from an earlier, longer recording cannot stay
			// after the new data.
			file.setLength(0);
			// Reserves the first 44 bytes so the audio is written after them; stop later
			// overwrites this header with the real sizes.
			writeHeader();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void start() {
		audioRecord.startRecording();
		// The flag is set before the thread starts, so the loop does not see false and exit at
		// once.
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		try {
			while (running && dataSize < limit) {
				// Each read is capped at the bytes still allowed, so dataSize ends exactly at the
				// limit rather than passing it.
				int read = audioRecord.read(buffer, 0, (int) Math.min(buffer.length, limit - dataSize));
				if (read < 0)
					break;
				file.write(buffer, 0, read);
				dataSize += read;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// stop clears running before joining, so the handler is only notified when the loop ended
		// by itself, through the limit or a failed read.
		if (running && handler != null)
			handler.sendEmptyMessage(0);
	}

	/**
	 * Ends the reading thread and writes the final sizes into the header.
	 */
	public void stop() {
		running = false;
		try {
			// Joining first makes dataSize final and keeps run from writing to the file while the
			// header is rewritten.
			thread.join();
			audioRecord.stop();
			writeHeader();
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void release() {
		audioRecord.release();
	}

	private void writeHeader() throws IOException {
		ByteBuffer header = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size field is the file length minus the 8 bytes of the "RIFF" tag and this
		// field.
		header.put("RIFF".getBytes()).putInt((int) dataSize + HEADER - 8).put("WAVE".getBytes());
		// Format chunk: size 16, format 1 (PCM), 1 channel, RATE samples/s, RATE × 2 bytes/s,
		// 2-byte blocks, 16 bits per sample.
		header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
		header.put("data".getBytes()).putInt((int) dataSize);
		file.seek(0);
		file.write(header.array());
	}
}
