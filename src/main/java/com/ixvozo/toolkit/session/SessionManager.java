package com.ixvozo.toolkit.session;

import android.content.Context;

import com.ixvozo.toolkit.license.LicenseRegistrar;

/** Told when the user logs in: the licence may come with the account, so it is asked for again. */
public final class SessionManager {

	private SessionManager() {
	}

	public static void onLoggedIn(Context context) {
		new LicenseRegistrar(context).register();
	}
}
