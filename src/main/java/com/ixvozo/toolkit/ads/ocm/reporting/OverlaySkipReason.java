package com.ixvozo.toolkit.ads.ocm.reporting;

/**
 * Why an overlay campaign was not shown: the feature it offers is already in use.
 */
public enum OverlaySkipReason {
	REGISTERED_TO_ANTITHEFT, CAMERA_TRAP_ON, SIM_LOCK_ON, APP_LOCKER_PWD_SET, DATA_USAGE_COUNT_ON,
	NO_CMB_SUPPORT_OR_BW_LIST_NOT_EMPTY, APP_ALREADY_INSTALLED, OPEN_ZEN_LOGIN, APP_BACKUP_NOT_ACTIVE,
	FILE_SCANNER_SCAN_IN_PROGRESS
}
