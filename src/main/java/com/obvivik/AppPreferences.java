package com.obvivik;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings. Built once with the application context when the app starts; the
 * accessors are static.
 */
public class AppPreferences {

	private static SharedPreferences prefs;

	public AppPreferences(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	public static boolean isLoggingEnabled() {
		return prefs.getBoolean("logging_enabled", false);
	}

	public static boolean isLogExceptionsEnabled() {
		return prefs.getBoolean("log_exceptions_enabled", false);
	}

	public static boolean isAppLockerEnabled() {
		return prefs.getBoolean("app_locker_enabled", true);
	}

	public static boolean isLockProtectionEnabled() {
		return prefs.getBoolean("lock_protection_enabled", false);
	}

	public static long getOsUpgradeNotificationTime() {
		return prefs.getLong("os_upgrade_notification_time", 0);
	}

	public static void setOsUpgradeNotificationTime(long time) {
		prefs.edit().putLong("os_upgrade_notification_time", time).apply();
	}

	public static int getLastSdkVersion() {
		return prefs.getInt("last_sdk_version", 0);
	}

	public static void setLastSdkVersion(int version) {
		prefs.edit().putInt("last_sdk_version", version).apply();
	}

	public static void setUsageStatsGranted(boolean granted) {
		prefs.edit().putBoolean("usage_stats_granted", granted).apply();
	}

	public static String getCountryIso() {
		return prefs.getString("country_iso", "");
	}

	public static void setCountryIso(String countryIso) {
		prefs.edit().putString("country_iso", countryIso).apply();
	}

	public static void setVersionUpdateDismissTime(long time) {
		prefs.edit().putLong("version_update_dismiss_time", time).apply();
	}
}
