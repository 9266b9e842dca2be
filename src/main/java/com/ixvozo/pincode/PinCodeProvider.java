/*
 * Picks the first screen of a PIN flow for one of three modes, and the public getters never return
 * null. A stored secret always leads to the change-PIN flow. Otherwise the mode and the two stored
 * recovery flags pick a password fragment, and if none fits, the create-PIN flow starts.
 */
package com.ixvozo.pincode;

import android.content.Context;

import com.ixvozo.pincode.fragments.ChangePinStep1Fragment;
import com.ixvozo.pincode.fragments.CreatePinStep1Fragment;
import com.ixvozo.pincode.fragments.PinFlowFragment;
import com.ixvozo.pincode.fragments.legacy.AdaptivePasswordFragment;
import com.ixvozo.pincode.fragments.legacy.AntiTheftPasswordFragment;
import com.ixvozo.pincode.fragments.legacy.AppLockerPasswordFragment;

public class PinCodeProvider {

	private static PinFlowFragment createDefaultFragment() {
		return new CreatePinStep1Fragment();
	}

	public static PinFlowFragment getAntiTheftFragment(Context context) {
		return resolveFragment(context, Mode.ANTI_THEFT);
	}

	private static PinFlowFragment resolveFragment(Context context, Mode mode) {
		final PinFlowFragment fragment = selectFragment(context, mode);
		// This is the fallback when there is neither a secret nor matching recovery data. For
		// example, with no secret, only the recovery value set and mode ANTI_THEFT,
		// createModeFragment returns null and CreatePinStep1Fragment is used.
		return fragment != null ? fragment : createDefaultFragment();
		
	}
	
	private enum Mode {
		APP_LOCKER,
		ANTI_THEFT,
		ANY
	}

	// Returns null when no stored recovery data fits the requested mode.
	private static PinFlowFragment createModeFragment(Context context, Mode mode) {
		final boolean recoveryValue = PinPreferences.getRecoveryStore(context).hasRecoveryValue();
		final boolean recoveryExtra = PinPreferences.getRecoveryStore(context).hasRecoveryExtra();
		// ANTI_THEFT needs the extra flag, APP_LOCKER needs the value flag, and ANY accepts either
		// one.
		switch (mode) {
		case ANTI_THEFT:
			if (recoveryExtra) {
				return new AntiTheftPasswordFragment();
			}
			break;
		case APP_LOCKER:
			if (recoveryValue) {
				return new AppLockerPasswordFragment();
			}
			break;
		case ANY:
			if (recoveryExtra || recoveryValue) {
				return new AdaptivePasswordFragment();
			}
			
		}
		return null;
	}
	
	private static PinFlowFragment selectFragment(Context context, Mode mode) {
		final PinPreferences preferences = PinPreferences.getInstance(context);
		// The secret is checked before the mode, so once a secret is set all three public getters
		// give a ChangePinStep1Fragment.
		if (preferences.hasSecret()) {
			return new ChangePinStep1Fragment();
		}
		return createModeFragment(context, mode);
	}

	public static PinFlowFragment getAppLockerFragment(Context context) {
		return resolveFragment(context, Mode.APP_LOCKER);
	}

	public static PinFlowFragment getAnyFragment(Context context) {
		return resolveFragment(context, Mode.ANY);
	}

}
