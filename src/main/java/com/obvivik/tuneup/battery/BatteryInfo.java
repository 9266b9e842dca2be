package com.obvivik.tuneup.battery;

import android.app.Activity;
import android.os.BatteryManager;

import com.obvivik.res.R;

import java.util.Locale;

/**
 * Printable battery state of the last ACTION_BATTERY_CHANGED extras.
 */
public class BatteryInfo {
	private String temperature;
	private String status;
	private String health;
	private boolean charging;

	public void update(Activity activity, int level, int temp, int health, int status) {
		// The extra is in tenths of a degree Celsius
		this.temperature = String.format(Locale.getDefault(), "%.1f °C", temp / 10f);
		this.charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
		this.status = activity.getString(statusText(status));
		this.health = activity.getString(healthText(health));
	}

	private static int statusText(int status) {
		switch (status) {
		case BatteryManager.BATTERY_STATUS_CHARGING: return R.string.battery_status_charging;
		case BatteryManager.BATTERY_STATUS_DISCHARGING: return R.string.battery_status_discharging;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return R.string.battery_status_not_charging;
		case BatteryManager.BATTERY_STATUS_FULL: return R.string.battery_status_full;
		default: return R.string.battery_unknown;
		}
	}

	private static int healthText(int health) {
		switch (health) {
		case BatteryManager.BATTERY_HEALTH_GOOD: return R.string.battery_health_good;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT: return R.string.battery_health_overheat;
		case BatteryManager.BATTERY_HEALTH_COLD: return R.string.battery_health_cold;
		case BatteryManager.BATTERY_HEALTH_DEAD: return R.string.battery_health_dead;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return R.string.battery_health_over_voltage;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: return R.string.battery_health_failure;
		default: return R.string.battery_unknown;
		}
	}

	public boolean isCharging() {
		return charging;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getStatus() {
		return status;
	}

	public String getHealth() {
		return health;
	}
}
