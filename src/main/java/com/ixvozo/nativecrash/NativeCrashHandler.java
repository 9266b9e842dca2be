package com.ixvozo.nativecrash;

import com.ixvozo.toolkit.crash.CrashReportRegistry;

import java.io.File;

/**
 * Catches the crashes of the app's threads (a fault of the native engine reaches Java as an error thrown from
 * its native method) and keeps them in a directory; the ones left from the last run are sent on init.
 */
public final class NativeCrashHandler {

	private NativeCrashHandler() {
	}

	public static void init(String dir) {
		final File crashDir = new File(dir);
		new Thread(() -> CrashReportRegistry.sendReports(crashDir), "CrashReports").start();
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
			CrashReportRegistry.saveCrash(crashDir, throwable);
			if (previous != null) {
				previous.uncaughtException(thread, throwable);
			}
		});
	}
}
