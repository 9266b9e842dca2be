/*
 * Chooses which lock screen to build from whether a PIN secret is stored: with none, the PIN setup
 * screen is returned; otherwise the PIN lock view is.
 */
package com.obvivik.applocker;

import android.content.Context;

import com.ixvozo.pincode.PinPreferences;

public class DefaultLockScreenFactory implements LockControllerFactory {

	private boolean isPinDisabled(Context context) {
		PinPreferences prefs = PinPreferences.getInstance(context);
		return !prefs.hasSecret();
	}

	@Override
	public LockController createLockController(Context context) {
		if (isPinDisabled(context)) {
			return new PinSetupScreen(context);
		} else {
			return new PinLockView(context);
		}
	}

}
