package com.obvivik.tuneup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.obvivik.tuneup.battery.BatteryMode;

/**
 * Tune-up preferences. An unknown battery health counts as good, so the first reading of a healthy
 * battery is no change.
 */
public class TuneUpSettings {
	private final SharedPreferences prefs;

	public TuneUpSettings(Context context) {
		prefs = context.getSharedPreferences("tuneup_settings", Context.MODE_PRIVATE);
	}

	public void setFreeVersion(boolean free) {
		prefs.edit().putBoolean("free_version", free).apply();
	}

	public void setCacheCleanerSizeLimit(int megabytes) {
		prefs.edit().putInt("cache_cleaner_size_limit", megabytes).apply();
	}

	public void setBatteryMode(BatteryMode mode) {
		prefs.edit().putInt("battery_mode", mode.getId()).apply();
	}

	public BatteryMode getBatteryMode() {
		return BatteryMode.MODES[prefs.getInt("battery_mode", 1)];
	}

	/** -1 until a value was stored. */
	public int getStorageFreePercentage() {
		return prefs.getInt("storage_free_percentage", -1);
	}

	public void setStorageFreePercentage(int percentage) {
		prefs.edit().putInt("storage_free_percentage", percentage).apply();
	}

	public int getBatteryHealth() {
		return prefs.getInt("battery_health", BatteryManager.BATTERY_HEALTH_GOOD);
	}

	public void setBatteryHealth(int health) {
		prefs.edit().putInt("battery_health", health).apply();
	}

	public boolean isTrafficCounterEnabled() {
		return prefs.getBoolean("traffic_counter_enabled", false);
	}

	/** Turns the counter on or off; it counts the mobile bytes from baseline on. */
	public void setTrafficCounter(boolean enabled, long baseline) {
		prefs.edit().putBoolean("traffic_counter_enabled", enabled).putLong("traffic_baseline", baseline).apply();
	}

	public long getTrafficBaseline() {
		return prefs.getLong("traffic_baseline", 0);
	}

	/** Mobile data limit of the traffic counter in megabytes. */
	public int getTrafficLimit() {
		return prefs.getInt("traffic_limit", 1024);
	}
}
