package com.zenrilio;

import android.content.Context;
import android.content.Intent;

import com.obvivik.res.R;
import com.ixvozo.ui.general.rateus.RateUsManager;

/**
 * Turns anti-theft on or off for the device the account (with its activation key) registered, and
 * tells the landing screen; turning it on is the rate-us prompt's anti-theft event.
 */
public class AntiTheftActivator {

	public interface ActivationListener {
		void onActivationFinished(boolean enabled);
	}

	public static void setEnabled(boolean enabled, Context context, String activationKey, ActivationListener listener) {
		new AntiTheftSettings(context).setActive(enabled);
		if (enabled) {
			RateUsManager.getInstance(context).reportEvent(R.string.rate_us_key_anti_theft_unlocked);
		}
		context.sendBroadcast(new Intent("antitheft_registration_ended").setPackage(context.getPackageName()));
		if (listener != null) {
			listener.onActivationFinished(enabled);
		}
	}
}
