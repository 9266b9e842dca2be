/*
 * Stores protection settings in the private shared-preferences file "av_protection" through typed
 * getters with defaults, and setters that each commit at once. Building the first instance in a
 * process compares the stored version with the package's version code. If the stored version is
 * older, a one-time migration records the new version and maps the old one onto a chain of steps.
 * The first step copies values from LegacyScanSettings, and later ones remove or reset old keys.
 */
package com.obvivik.core.scanners;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivik.core.LegacyScanSettings;
import com.obvivik.core.scanners.data.IgnoredScanItems;
import com.obvivik.core.storage.StorageCleaner;
import com.ixvozo.toolkit.logging.Logger;

public class ProtectionPreferences {
	/**
	 * Each level pairs the integer stored under sens with a display label.
	 */
	public static enum SensitivityLevel {

		LOW(5, "Low"),
		MEDIUM(10, "High"),
		HIGH(15, "Extra");
	
		private final int value;
		private final String label;
		
		private SensitivityLevel(int value, String label) {
			this.value = value;
			this.label = label;
		}
		
		/**
		 * Unknown values fall back to MEDIUM; for example, 7 gives MEDIUM (10).
		 */
		public static SensitivityLevel fromValue(int value) {
			for (SensitivityLevel level : SensitivityLevel.values()) {
				if (value == level.getValue()) {
					return level;
				}
			}
			return SensitivityLevel.MEDIUM;
		}
		
		public int getValue() {
			return value;
		}
		
		public String getLabel() {
			return label;
		}
	}
  
	/**
	 * Compares against 15, so any value at or above HIGH counts, even one that no level uses.
	 */
	public static boolean isHighSensitivity(int sens) {
		 return sens >= SensitivityLevel.HIGH.getValue();
	}
	
	/**
	 * getSens and isScanSdcard return their defaults if this is null.
	 */
	public SharedPreferences prefs;

	/**
	 * Static, so the version check runs only for the first instance built in the process; later
	 * instances skip it.
	 */
	private static boolean upgradeChecked = false;

	public ProtectionPreferences(Context context) {
		Logger.trace();

		// Every instance reads and writes this one file.
		prefs = context.getApplicationContext().getSharedPreferences("av_protection", Context.MODE_PRIVATE);

		if (needsUpgrade(this, context)) {
			runUpgrades(context);
		}
	}

	/**
	 * Returns 0 if the version code can't be read; a stored version of 0 or more then does not
	 * compare as older, so no upgrade runs.
	 */
	private static int getBuildNumber(Context context) {
		int num = 0;

		try {
			num = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			Logger.debug("Current build number is: " + num);
		}
		catch (Exception e) {
			Logger.error("Can't acquire own build number");
		}

		return num;
	}

	private static boolean needsUpgrade(ProtectionPreferences prefs, Context context) {
		boolean needs = false;

		// upgrading should be done only once per application instance!
		if (!upgradeChecked) {
			upgradeChecked = true;
			// A missing version key reads as 0, so a fresh install with a readable build number
			// also counts as needing an upgrade.
			needs = (prefs.getVersion() < getBuildNumber(context));
		}
		return needs;
	}

	private void runUpgrades(Context context) {
		int version = 0;

		try {
			// If reading fails, version stays 0, which the mapping below treats as the oldest
			// install.
			version = prefs.getInt("version", 0);

			// The new build number is stored before any step runs, so the steps are not repeated
			// on a later launch even if one of them throws.
			setVersion(getBuildNumber(context));
		}
		catch (Exception e) {
			Logger.logException(e);
		}

		// map the previously recorded version onto the first upgrade step it still needs
		final int V1 = 188261;
		final int V2 = 189249;
		final int V3 = 209383;
		final int V4 = 212971;
		final int V5 = 213653;
		final int V6 = 213683;
		// Example: a stored 200000 is above V2 and at most V3, so it becomes V3, and the switch
		// then runs the V3, V4, V5 and V6 steps. Any value above V6 keeps its value and matches no
		// case.
		if (version <= V1) {
			version = V1;
		}
		else if (version <= V2) {
			version = V2;
		}
		else if (version <= V3) {
			version = V3;
		}
		else if (version <= V4) {
			version = V4;
		}
		else if (version <= V5) {
			version = V5;
		}
		else if (version <= V6) {
			version = V6;
		}

		StorageCleaner cleaner = new StorageCleaner();
		// each case falls through so that all later upgrade steps run as well
		switch (version) {
			// Copies each legacy setting into this file and then runs the storage cleaner; the V2
			// step that follows removes the copied threat lists and counts again.
			case V1:
				LegacyScanSettings settings = new LegacyScanSettings(context);
				setCoreVersion(settings.getCoreVersion());
				setSecbdFirewall(settings.getSecbdFirewall());
				setUrlAntiPhishingKey(settings.isUrlAntiPhishing());
				setLastUpdateLong(settings.getLastUpdate());
				setScanSdcard(settings.isScanSdcard());
				setSecurityThreats2(settings.getSecurityThreats2());
				setSecurityThreatsCount2(settings.getSecurityThreatsCount2());
				setAutoScanSms(settings.isAutoScanSms());

				setSecurityThreats1(settings.getSecurityThreats1());
				setFirstScanCompleted(settings.isFirstScanCompleted());
				setAutoFullTimes(settings.getAutoFullLastTime(), 0);
				setFullScanLastThreatCount(settings.getFullScanLastThreatCount());
				setAutoScanInterval(settings.getAutoScanInterval());
				setDbUpdateInProgress(settings.isDbUpdateInProgress());

				cleaner.clean(context);
			case V2:
				clearSecurityThreats1();
				clearSecurityThreatsCount1();
				clearSecurityThreats2();
				clearSecurityThreatsCount2();
				clearSecurityThreatsCurrentLog();
			case V3:
				// Installs that start at V1 reach this second cleaner run as well.
				cleaner.clean(context);
			case V4:
				removeKey("key_last_manual_start_scan");
				removeKey("key_manual_screen_origin_name");
			case V5:
				// Zeroes the threat count and auto full-scan times, clears the first-scan flag and
				// clears stored scan progress.
				resetScanState(context);
			case V6:
				removeKey("ignore_list_clear_time");
				removeKey("ignore_packages");
				removeKey("ignore_files");
				removeKey("device_root_ignored");
				removeKey("non_market_apps_allowed_ignore");
				removeKey("debug_allowed_ignored");
				
			default:
		}

		// These two actions run on every upgrade, whatever step it started from.
		FileScannerJniWrapper.clearLogConfig(context);
	
		removeKey("cloud_scan_kill");
	}

	private void resetScanState(Context context) {
		setFullScanLastThreatCount(0);
		setAutoFullTimes(0, 0);
		setFirstScanCompleted(false);
		ScanProgress.clear(context);
	}

	public long getLastGaeUpdate() {
		return prefs.getLong("last_gae_update", 0);
	}

	public String getManualScreenCancelName() {
		return prefs.getString("key_manual_screen_cancel_name", null);
	}

	public int getCloudScanCver() {
		return prefs.getInt("cloud_scan_cver", 0);
	}

	public int getCloudScanPver(){
		return prefs.getInt("cloud_scan_pver", 0);
	}

	/**
	 * cloud_scan_switch packs flags as bits: flag 1 is bit value 1, flag 2 is value 2, flag 4 is
	 * value 4. For example, a switch of 5 sets flags 1 and 4 but not 2.
	 */
	public boolean isCloudScanFlag1() {
		int switchVal = prefs.getInt("cloud_scan_switch", 0); 
		return (switchVal & 1) != 0;
	}

	public boolean isCloudScanFlag2() {
		int switchVal = prefs.getInt("cloud_scan_switch", 0);
		return (switchVal & 2) != 0;
	}


	public boolean isCloudScanFlag4() {
		int switchVal = prefs.getInt("cloud_scan_switch", 0);
		return (switchVal & 4) != 0;
	}


	public int getCloudScanBs() {
		return prefs.getInt("cloud_scan_bs", 40);
	}

	public boolean isCloudScanCd() {
		return prefs.getBoolean("cloud_scan_cd", false);
	}

	public boolean isRescanEnabled() {
		return prefs.getBoolean("enable_rescan", true);
	}

	public String getCloudScanReqParamHash() {
		return prefs.getString("cloud_scan_reqparamhash", "");
	}

	/**
	 * Cloud kill-switch
	 */
	public boolean isCloudScanKill() {
		return prefs.getBoolean("cloud_scan_kill", false);
	}

	public boolean isAbScanAnimation() {
		return prefs.getBoolean("A_B_SCAN_ANIMATION", true);
	}

	/**
	 * -1 means no count has been stored yet.
	 */
	public int getFilesCount() {
		return prefs.getInt("files_count", -1);
	}

	public long getFilesCountLastTime() {
		return prefs.getLong("files_count_last_time", 0);
	}

	public int getScanAnimationCver() {
		return prefs.getInt("scan_animation_cver", -1);
	}

	public int getMinimalScanTime() {
		return prefs.getInt("minimalScanTime", 7);
	}

	public int getLastScanType() {
		return prefs.getInt("key_last_scan_type", -1);
	}
	
	public int getVersion() {
		return prefs.getInt("version", 0);
	}

	public void setVersion(int version) {
		setIntValue("version", version);
	}

	public void setDeviceControlLastFeatureParams(long feature) {
		prefs.edit().putLong("device_control_last_feature_params", feature).commit();
	}



	/**
	 * Both times go into one commit, so they are written together; resetScanState passes 0 and 0.
	 */
	public void setAutoFullTimes(long lastFullAutoScan, long lastFullAutoScanStartTime) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("auto_full_last_time", lastFullAutoScan);
		edit.putLong("auto_full_last_start_time", lastFullAutoScanStartTime);
		edit.commit();
	}

	public void removeKey(String key) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove(key);
		edit.commit();
	}

	/**
	 * commit writes synchronously on the calling thread, and its success result is not passed
	 * back. Each setter is a separate commit, so a sequence of setters is a sequence of separate
	 * writes.
	 */
	public void setIntValue(String key, int value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public void setLongValue(String key, long value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public void setStringValue(String key, String value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public void setBooleanValue(String key, boolean value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	
	public void setFullScanInProgress(boolean value) {
		setBooleanValue("key_full_scan_in_progress", value);
	}
	
	/**
	 * Builds a new wrapper on each call over the same preferences.
	 */
	public IgnoredScanItems getIgnoredScanItems() {
		return new IgnoredScanItems(prefs);
	}


	public void setSens(int sens) {
		setIntValue("sens", sens);
	}

	public void setLastUpdateLong(long lastUpdate) {
		setLongValue("last_update_long", lastUpdate);
	}

	public void setSecurityThreats1(String threats) {
		setStringValue("security_threats_1", threats);
	}

	public void setDbUpdateInProgress(boolean value) {
		setBooleanValue("KEY_DB_UPDATE_IN_PROGRESS", value);
	}

	public long getLastUpdateLong() {
		return prefs.getLong("last_update_long", 0);
	}

	public void setAutoScanLastTime(long lastAutoScan) {
		setLongValue("auto_scan_last_time", lastAutoScan);
	}

	public void setSecurityThreats2(String threats) {
		setStringValue("security_threats_2", threats);
	}

	public void setFirstScanCompleted(boolean value) {
		setBooleanValue("key_first_scan_completed", value);
	}

	public long getAutoScanLastTime() {
		return prefs.getLong("auto_scan_last_time", 0);
	}

	public void setSecurityThreatsCount1(int count) {
		setIntValue("security_threats_count_1", count);
	}

	public void setFullScanLastThreatCount(long cnt) {
		setLongValue("KEY_FULL_SCAN_LAST_THREAT_COUNT", cnt);
	}

	public void setSecbdFirewall(String value) {
		setStringValue("secbd_firewall", value);
	}

	public void setScanSdcard(boolean value) {
		setBooleanValue("_scansdcard_", value);
	}

	public long getAutoFullLastTime() {
		return prefs.getLong("auto_full_last_time", 0);
	}

	public void setSecurityThreatsCount2(int count) {
		setIntValue("security_threats_count_2", count);
	}

	public void setAutoScanInterval(long interval) {
		setLongValue("auto_scan_interval", interval);
	}



	public void setIncaviVersion(String value) {
		setStringValue("incavi_version", value);
	}

	public void setAutoScanSms(boolean value) {
		setBooleanValue("auto_scan_sms", value);
	}

	public long getAutoFullLastStartTime() {
		return prefs.getLong("auto_full_last_start_time", 0);
	}

	public void setSecurityThreatsCurrentLog(int currentLog) {
		setIntValue("security_threats_current_log", currentLog);
	}

	public void setLastGaeUpdate(long lastGaeUpdate) {
		setLongValue("last_gae_update", lastGaeUpdate);
	}

	public void setCoreVersion(String value) {
		setStringValue("core_version", value);
	}

	public void setUrlAntiPhishingKey(boolean value) {
		setBooleanValue("url_anti_phishing_key", value);
	}

	public boolean isFullScanInProgress() {
		return prefs.getBoolean("key_full_scan_in_progress", false);
	}

	public void setManualScreenCancelName(String thisClassName) {
		setStringValue("key_manual_screen_cancel_name", thisClassName);
	}

	public void setCloudScanCd(boolean enabled){
		setBooleanValue("cloud_scan_cd", enabled);
	}

	public void setCloudScanCver(int ver){
		setIntValue("cloud_scan_cver", ver);
	}

	public void setCloudScanPver(int ver){
		setIntValue("cloud_scan_pver", ver);
	}

	public void setCloudScanReqParamHash(String hash){
		setStringValue("cloud_scan_reqparamhash", hash);
	}

	public void setEnableRescan(boolean enable){
		setBooleanValue("enable_rescan", enable);
	}

	public boolean isDbUpdateInProgress() {
		return prefs.getBoolean("KEY_DB_UPDATE_IN_PROGRESS", false);
	}

	public long getFullScanLastThreatCount() {
		return prefs.getLong("KEY_FULL_SCAN_LAST_THREAT_COUNT", 0);
	}

	public void setCloudScanSwitch(int value){
		setIntValue("cloud_scan_switch", value);
	}
	public void setCloudScanKill(boolean value) {
		setBooleanValue("cloud_scan_kill", value);
	}

	public void setCloudScanBs(int value){
		setIntValue("cloud_scan_bs", value);
	}

	public void setAbScanAnimation(boolean value) {
		setBooleanValue("A_B_SCAN_ANIMATION", value);
	}

	public boolean isFirstScanCompleted() {
		return prefs.getBoolean("key_first_scan_completed", false);
	}

	public long getAutoScanInterval() {
		// The default is one week in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604800000, which
		// still fits in an int.
		return prefs.getLong("auto_scan_interval", 7 * 24 * 60 * 60 * 1000);
	}

	/**
	 * Also stamps the current time into files_count_last_time, which getFilesCountLastTime reads.
	 */
	public void setFilesCount(int filesCount) {
		setIntValue("files_count", filesCount);
		setFilesCountLastTime(System.currentTimeMillis());
	}

	private void setFilesCountLastTime(long value) {
		setLongValue("files_count_last_time", value);
	}

	public int getSens() {
		// Falls back to MEDIUM (10) both when prefs is null and when no value is stored.
		return prefs == null ? SensitivityLevel.MEDIUM.getValue() : prefs.getInt("sens", SensitivityLevel.MEDIUM.getValue());
	}

	public void setScanAnimationCver(int cver) {
		setIntValue("scan_animation_cver", cver);
	}

	public boolean isScanSdcard() {
		return prefs != null && prefs.getBoolean("_scansdcard_", false);
	}

	public void setMinimalScanTime(int minTime) {
		setIntValue("minimalScanTime", minTime);
	}

	public boolean isAutoScanSms() {
		return prefs.getBoolean("auto_scan_sms", false);
	}

	public void setLastScanType(int scanType) {
		setIntValue("key_last_scan_type", scanType);
	}

	public void clearSecurityThreats1() {
		removeKey("security_threats_1");
	}

	public void clearSecurityThreatsCount1() {
		removeKey("security_threats_count_1");
	}

	public void clearSecurityThreats2() {
		removeKey("security_threats_2");
	}

	public void clearSecurityThreatsCount2() {
		removeKey("security_threats_count_2");
	}

	public void clearSecurityThreatsCurrentLog() {
		removeKey("security_threats_current_log");
	}

	public String getVersionString() {
		// Joins three stored strings with dashes; with nothing stored it yields 0-0000-0000.
		return getSecbdFirewall() + "-" + getIncaviVersion() + "-" + getCoreVersion();
	}

	public String getSecbdFirewall() {
		return prefs.getString("secbd_firewall", "0");
	}

	public boolean isUrlAntiPhishing() {
		return prefs.getBoolean("url_anti_phishing_key", false);
	}

	public String getIncaviVersion() {
		return prefs.getString("incavi_version", "0000");
	}

	public boolean isIncaviVersionValid() {
		boolean valid = true;

		try {
			// Valid only when the stored string parses to the integer 1. The default 0000 parses
			// to 0 and is invalid, and a non-numeric string is logged and is also invalid.
			valid = Integer.valueOf(getIncaviVersion()).intValue() == 1;
		}
		catch (Exception e) {
			Logger.logException(e);
			valid = false;
		}

		return valid;
	}

	public String getCoreVersion() {
		return prefs.getString("core_version", "0000");
	}

	public String getDisabledScanners() {
		return prefs.getString("disabled_scanners", "");
	}


}
