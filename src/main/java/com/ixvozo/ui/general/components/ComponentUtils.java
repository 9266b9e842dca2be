package com.ixvozo.ui.general.components;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;

public class ComponentUtils {

	/** Zen needs the app's own account authenticator to be registered. */
	public static boolean isZenAvailable(Context context) {
		for (AuthenticatorDescription description : AccountManager.get(context).getAuthenticatorTypes()) {
			if (context.getPackageName().equals(description.packageName)) {
				return true;
			}
		}
		return false;
	}
}
