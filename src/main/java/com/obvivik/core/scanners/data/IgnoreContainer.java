package com.obvivik.core.scanners.data;

import java.util.ArrayList;

/**
 * The ignore list as IgnoredScanItems stores it (JSON).
 */
class IgnoreContainer {
	ArrayList<FileScanResultItem> ignoredFiles = new ArrayList<>();
	ArrayList<AppScanResultItem> ignoredApps = new ArrayList<>();
	ArrayList<SettingsScanResultItem> ignoredSettings = new ArrayList<>();

	void clear() {
		ignoredFiles.clear();
		ignoredApps.clear();
		ignoredSettings.clear();
	}
}
