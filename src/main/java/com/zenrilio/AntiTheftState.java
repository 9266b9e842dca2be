package com.zenrilio;

import android.content.Context;

import com.ixvozo.pincode.PinPreferences;

/**
 * What anti-theft protects now: whether the device is registered (active), whether a PIN locks a
 * changed SIM (passcode) and whether enhanced protection (the camera trap) is on.
 */
public class AntiTheftState {

	private final Context context;
	private final AntiTheftSettings settings;

	public AntiTheftState(Context context) {
		this.context = context.getApplicationContext();
		this.settings = new AntiTheftSettings(this.context);
	}

	public boolean isActive() {
		return settings.isActive();
	}

	public boolean isActivated() {
		return isActive();
	}

	public boolean isEnabled() {
		return isActive();
	}

	public boolean isPasscodeEnabled() {
		return PinPreferences.getInstance(context).hasSecret();
	}

	public boolean isSimLockOn() {
		return isPasscodeEnabled();
	}

	public boolean isEnhancedProtectionEnabled() {
		return settings.isEnhancedProtectionEnabled();
	}

	public boolean isCameraTrapOn() {
		return isEnhancedProtectionEnabled();
	}

	/**
	 * Clears the anti-theft state: not registered, enhanced protection off.
	 */
	public void disable(Context context) {
		new AntiTheftSettings(context).clear();
	}
}
