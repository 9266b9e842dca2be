package com.ixvozo.toolkit;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public final class StreamUtils {

	private StreamUtils() {
	}

	/** Opens the raw resource anew on each call. */
	public static Callable<InputStream> fromRawResource(final Context context, final int rawId) {
		return () -> context.getResources().openRawResource(rawId);
	}

	/** The whole of a file (java.nio.file needs API 26). */
	public static byte[] read(File file) throws IOException {
		byte[] bytes = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.readFully(bytes);
		}
		return bytes;
	}
}
