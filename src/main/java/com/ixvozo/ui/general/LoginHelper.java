package com.ixvozo.ui.general;

import android.content.Context;

import com.ixvozo.toolkit.zen.ZenUtils;

/**
 * The Zen login state of the application, for the account authenticator.
 */
public class LoginHelper {

	private final Context context;

	public LoginHelper(Context context) {
		this.context = context;
	}

	public boolean isLoggedIn() {
		return ZenUtils.isLoggedIn(context);
	}

	public boolean isRegistered() {
		return ZenUtils.isRegistered(context);
	}
}
