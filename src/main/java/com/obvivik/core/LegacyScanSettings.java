package com.obvivik.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The scan settings of versions before the "av_protection" store: the application's default
 * preferences, read once when ProtectionPreferences upgrades from them.
 */
public class LegacyScanSettings {
	private final SharedPreferences prefs;

	public LegacyScanSettings(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public String getCoreVersion() {
		return prefs.getString("core_version", "0000");
	}

	public String getSecbdFirewall() {
		return prefs.getString("secbd_firewall", "0");
	}

	public boolean isUrlAntiPhishing() {
		return prefs.getBoolean("url_anti_phishing_key", false);
	}

	public long getLastUpdate() {
		return prefs.getLong("last_update_long", 0);
	}

	public boolean isScanSdcard() {
		return prefs.getBoolean("_scansdcard_", false);
	}

	public String getSecurityThreats1() {
		return prefs.getString("security_threats_1", null);
	}

	public String getSecurityThreats2() {
		return prefs.getString("security_threats_2", null);
	}

	public int getSecurityThreatsCount2() {
		return prefs.getInt("security_threats_count_2", 0);
	}

	public boolean isAutoScanSms() {
		return prefs.getBoolean("auto_scan_sms", false);
	}

	public boolean isFirstScanCompleted() {
		return prefs.getBoolean("key_first_scan_completed", false);
	}

	public long getAutoFullLastTime() {
		return prefs.getLong("auto_full_last_time", 0);
	}

	public long getFullScanLastThreatCount() {
		return prefs.getLong("KEY_FULL_SCAN_LAST_THREAT_COUNT", 0);
	}

	public long getAutoScanInterval() {
		return prefs.getLong("auto_scan_interval", 7 * 24 * 60 * 60 * 1000);
	}

	public boolean isDbUpdateInProgress() {
		return prefs.getBoolean("KEY_DB_UPDATE_IN_PROGRESS", false);
	}
}
