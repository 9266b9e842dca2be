package com.obvivik.errors;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.logging.Logger;
import com.obvivik.AVService;

/**
 * The error handler component (21000): an exception that no code catches is logged before the
 * previous handler (the platform's, which ends the process) gets it.
 */
public class ErrorHandler implements ToolkitComponent, Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler previous;

	public ErrorHandler(AVService service) {
	}

	@Override
	public int getId() {
		return 21000;
	}

	@Override
	public void onStart(boolean upgrade) {
		previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		Logger.error(error);
		if (previous != null) {
			previous.uncaughtException(thread, error);
		}
	}

	@Override
	public void onDestroy() {
		Thread.setDefaultUncaughtExceptionHandler(previous);
	}
}
