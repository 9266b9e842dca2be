package com.ixvozo.ui.general.components;

import android.app.Activity;

/**
 * Performs the back press on the activity's UI thread.
 */
class BackPressRunnable implements Runnable {

	final LogoutCallback callback;
	final Activity activity;

	BackPressRunnable(LogoutCallback callback, Activity a) {
		this.callback = callback;
		this.activity = a;
	}

	@Override
	public void run() {
		activity.onBackPressed();
	}

}
