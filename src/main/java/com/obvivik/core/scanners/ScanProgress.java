package com.obvivik.core.scanners;

import android.content.Context;

/**
 * The states and parts of a scan that its progress messages carry (extras "action" and
 * "ScanSubType").
 */
public class ScanProgress {
	public enum ScanAction {
		PRE_PROGRESS, PROGRESS, IDLE, FINISHED, CANCEL, PENDING
	}

	public enum ScanSubType {
		PACKAGES, FILES, SMS, SETTINGS
	}

	/**
	 * Drops the state of the last full scan: its results file and the in-progress flag.
	 */
	public static void clear(Context context) {
		context.deleteFile("ScanResult.obj");
		new ProtectionPreferences(context).setFullScanInProgress(false);
	}
}
