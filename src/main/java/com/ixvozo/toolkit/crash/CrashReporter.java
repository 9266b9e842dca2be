package com.ixvozo.toolkit.crash;

import android.content.Context;

import com.ixvozo.toolkit.logging.Logger;

/** Records an exception the program caught but that should not have happened. */
public final class CrashReporter {

	private CrashReporter() {
	}

	public static void reportException(Context context, Thread thread, Throwable throwable) {
		Logger.error("caught on thread " + thread.getName());
		Logger.logException(throwable);
	}
}
