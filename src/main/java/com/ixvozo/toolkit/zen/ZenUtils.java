package com.ixvozo.toolkit.zen;

import android.content.Context;
import android.text.TextUtils;

import com.ixvozo.toolkit.zen.api.ZenSession;

/**
 * Reads the Zen login state for the screens.
 */
public final class ZenUtils {

	private ZenUtils() {
	}

	public static boolean isLoggedIn(Context context) {
		return ZenSession.isLoggedIn(context);
	}

	public static boolean isUserLoggedIn(Context context) {
		return isLoggedIn(context);
	}

	/** The account's e-mail, or null when logged out or joined to a network by code. */
	public static String getAccountEmail(Context context) {
		return isLoggedIn(context) && isEmailLogin(context) ? ZenSession.get(context, "login_name") : null;
	}

	public static String getEmail(Context context) {
		return getAccountEmail(context);
	}

	public static String getDefaultRecoveryAddress(Context context) {
		return getAccountEmail(context);
	}

	public static boolean isEmailLogin(Context context) {
		return !isNetworkJoined(context);
	}

	public static String getLoginName(Context context) {
		return ZenSession.get(context, isNetworkJoined(context) ? "joined_login_name" : "login_name");
	}

	public static boolean isNetworkJoined(Context context) {
		return ZenSession.isJoined(context);
	}

	public static boolean isLoginInProgress(Context context) {
		return ZenClient.loginInProgress;
	}

	/** True when the account protects more devices than this one. */
	public static boolean isAnotherDeviceProtected(Context context) {
		return isLoggedIn(context) && ZenSession.getDeviceCount(context) > 1;
	}

	/** The key this device was registered to Zen with; anti-theft activates with it. */
	public static String getActivationKey(Context context) {
		return ZenSession.get(context, "device_token");
	}

	public static boolean isRegistered(Context context) {
		return isLoggedIn(context) && !TextUtils.isEmpty(ZenSession.get(context, "device_id"));
	}

	public static boolean isInviteSupported(Context context) {
		return true;
	}
}
