package com.obvivik.ui.scan;

import android.content.DialogInterface;

import com.obvivik.core.scanners.DetectionInfo;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;

/** Puts the bad app on the ignore list and takes it out of the scan results. */
class IgnoreAppThreatListener implements DialogInterface.OnClickListener {
	final UnInstall activity;
	final MaliciousScanResultItem item;
	final String packageName;

	IgnoreAppThreatListener(UnInstall activity, MaliciousScanResultItem item, String packageName) {
		this.activity = activity;
		this.item = item;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ProtectionPreferences preferences = new ProtectionPreferences(activity.getApplicationContext());
		DetectionInfo info = item == null ? null : item.getExtraData();
		preferences.getIgnoredScanItems().addToIgnoredList(new AppScanResultItem(packageName, item == null ? 1 : item.getCategory(),
				info, info == null ? null : info.location));
		activity.removeAppResult(preferences, packageName);
		activity.finish();
	}
}
