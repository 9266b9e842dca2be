/*
 * Runs the held activity's onBackPressed; LogoutCallback posts it to the UI thread when a direct
 * back press throws.
 */
package com.ixvozo.ui.general.components;

import android.app.Activity;

class BackPressRunnable implements Runnable {

	final LogoutCallback callback;
	final Activity activity;

	BackPressRunnable(LogoutCallback callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.onBackPressed();
	}

}
