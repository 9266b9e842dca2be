package com.zenrilio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The anti-theft switches the user sets.
 */
public class AntiTheftSettings {

	private final SharedPreferences prefs;

	public AntiTheftSettings(Context context) {
		prefs = context.getSharedPreferences("anti_theft", Context.MODE_PRIVATE);
	}

	public boolean isEnhancedProtectionEnabled() {
		return prefs.getBoolean("enhanced_protection", false);
	}

	public void setEnhancedProtectionEnabled(boolean enabled) {
		prefs.edit().putBoolean("enhanced_protection", enabled).apply();
	}

	boolean isActive() {
		return prefs.getBoolean("active", false);
	}

	void setActive(boolean active) {
		prefs.edit().putBoolean("active", active).apply();
	}

	void clear() {
		prefs.edit().clear().apply();
	}
}
