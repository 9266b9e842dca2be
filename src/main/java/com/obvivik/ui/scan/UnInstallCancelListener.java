package com.obvivik.ui.scan;

import android.content.DialogInterface;

/** Back on the bad-app dialog closes the screen; the app stays as it was. */
class UnInstallCancelListener implements DialogInterface.OnCancelListener {
	final UnInstall activity;

	UnInstallCancelListener(UnInstall activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
