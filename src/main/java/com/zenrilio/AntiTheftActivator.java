package com.zenrilio;

import android.content.Context;
import android.content.Intent;

/**
 * Turns anti-theft on or off for the device the account (with its activation key) registered, and
 * tells the landing screen.
 */
public class AntiTheftActivator {

	public interface ActivationListener {
		void onActivationFinished(boolean enabled);
	}

	public static void setEnabled(boolean enabled, Context context, String activationKey, ActivationListener listener) {
		new AntiTheftSettings(context).setActive(enabled);
		context.sendBroadcast(new Intent("antitheft_registration_ended").setPackage(context.getPackageName()));
		if (listener != null) {
			listener.onActivationFinished(enabled);
		}
	}
}
