package com.ixvozo.nativecrash;

/** Keeps the directory where crash dumps of the app's native code are written. */
public final class NativeCrashHandler {

	private static String directory;

	private NativeCrashHandler() {
	}

	public static void init(String dir) {
		directory = dir;
	}

	public static String getDirectory() {
		return directory;
	}
}
