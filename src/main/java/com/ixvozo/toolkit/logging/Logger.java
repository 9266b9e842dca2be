package com.ixvozo.toolkit.logging;

import android.content.Context;
import android.util.Log;

/**
 * The program's log, written to android.util.Log under the application's tag.
 * Messages are written only while logging is enabled; exceptions also while {@link #logExceptions} is set.
 */
public final class Logger {

	private static final String DEFAULT_TAG = "Security";

	public static boolean logExceptions;

	private static boolean enabled;
	private static String tag = DEFAULT_TAG;

	private Logger() {
	}

	public static void init(Context context) {
		CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
		tag = label == null || label.length() == 0 ? DEFAULT_TAG : label.toString();
	}

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/** Logs the calling method's class and name. */
	public static void trace() {
		if (enabled) {
			StackTraceElement caller = new Throwable().getStackTrace()[1];
			Log.v(tag, caller.getClassName() + "." + caller.getMethodName());
		}
	}

	public static void logTrace() {
		trace();
	}

	public static void log(String message) {
		write(Log.INFO, tag, message);
	}

	public static void log(String subTag, String message) {
		write(Log.INFO, tag, subTag + " " + message);
	}

	public static void log(Throwable throwable) {
		logException(throwable);
	}

	public static void log(Context context, int componentId, String message) {
		logEvent(context, componentId, message);
	}

	/** Logs an event of the component with the given id. */
	public static void logEvent(Context context, int componentId, String message) {
		write(Log.INFO, tag, "[" + componentId + "] " + message);
	}

	public static void info(String message) {
		write(Log.INFO, tag, message);
	}

	public static void debug(String message) {
		write(Log.DEBUG, tag, message);
	}

	public static void debug(String subTag, String message) {
		write(Log.DEBUG, tag, subTag + " " + message);
	}

	public static void logDebug(String message) {
		debug(message);
	}

	public static void warn(String message) {
		write(Log.WARN, tag, message);
	}

	public static void warning(String message) {
		warn(message);
	}

	public static void error(String message) {
		write(Log.ERROR, tag, message);
	}

	public static void error(Throwable throwable) {
		logException(throwable);
	}

	public static void exception(Throwable throwable) {
		logException(throwable);
	}

	public static void logException(Throwable throwable) {
		if (enabled || logExceptions) {
			Log.e(tag, String.valueOf(throwable), throwable);
		}
	}

	/** Hides all but the last four characters of a secret value, for the log. */
	public static String mask(String value) {
		if (value == null) {
			return null;
		}
		int shown = Math.min(4, value.length() / 2);
		StringBuilder masked = new StringBuilder();
		for (int i = 0; i < value.length() - shown; i++) {
			masked.append('*');
		}
		return masked.append(value.substring(value.length() - shown)).toString();
	}

	private static void write(int priority, String tag, String message) {
		if (enabled) {
			Log.println(priority, tag, String.valueOf(message));
		}
	}
}
