package com.obvivik.ui.scan;

import android.content.DialogInterface;

/** Opens the system's uninstall prompt for the bad app; UnInstall hears how it ended. */
class UninstallAppListener implements DialogInterface.OnClickListener {
	final UnInstall activity;

	UninstallAppListener(UnInstall activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.uninstallPackage(activity.suspiciousPackage);
	}
}
