package com.ixvozo.toolkit;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.Callable;

public final class StreamUtils {

	private StreamUtils() {
	}

	/** Opens the raw resource anew on each call. */
	public static Callable<InputStream> fromRawResource(final Context context, final int rawId) {
		return () -> context.getResources().openRawResource(rawId);
	}
}
