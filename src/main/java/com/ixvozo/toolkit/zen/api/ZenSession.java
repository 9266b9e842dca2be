package com.ixvozo.toolkit.zen.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The Zen login state: the ids and tokens of the last login, and whether the user is logged in.
 * Each change of the logged-in flag is broadcast as "com.ixvozo.zen.loginreceiver" with the extras
 * the login screen was given.
 */
public final class ZenSession {

	/** The outcome of a Zen request. */
	public enum Status {
		SUCCESS, CONNECTION_ERROR, VERIFICATION_ERROR, DATA_ERROR, UNAUTHORIZED
	}

	public static final String ACCOUNT_TYPE = "com.ixvozo.avg_account_auth";

	public static final String LOGIN_ACTION = "com.ixvozo.zen.loginreceiver";

	private static final String[] KEYS = { "zen_id", "admin_token", "device_id", "device_token", "login_name",
			"joined_login_name", "ua_id", "ua_hash", "ua_user_name" };

	private ZenSession() {
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("zen_session", Context.MODE_PRIVATE);
	}

	/** Stores the ids and tokens of a login result. */
	public static void save(Context context, Bundle result) {
		SharedPreferences.Editor editor = prefs(context).edit()
				.putBoolean("extra_joined", result.getBoolean("extra_joined"));
		for (String key : KEYS) {
			editor.putString(key, result.getString(key));
		}
		editor.apply();
	}

	public static String get(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static boolean isJoined(Context context) {
		return prefs(context).getBoolean("extra_joined", false);
	}

	public static int getDeviceCount(Context context) {
		return prefs(context).getInt("device_count", 0);
	}

	public static void setDeviceCount(Context context, int count) {
		prefs(context).edit().putInt("device_count", count).apply();
	}

	public static boolean isLoggedIn(Context context) {
		return prefs(context).getBoolean("logged_in", false);
	}

	/**
	 * Forgets the ids and tokens and removes the device's account of this login; the logged-in flag
	 * is left to {@link #setLoggedIn}.
	 */
	public static void clear(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		for (Account account : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
			accountManager.removeAccountExplicitly(account);
		}
		SharedPreferences.Editor editor = prefs(context).edit().remove("extra_joined").remove("device_count");
		for (String key : KEYS) {
			editor.remove(key);
		}
		editor.apply();
	}

	public static void setLoginBroadcast(Context context, Bundle extras) {
		Intent intent = new Intent(LOGIN_ACTION);
		if (extras != null) {
			intent.putExtras(extras);
		}
		prefs(context).edit().putString("login_broadcast", extras == null ? null : intent.toUri(0)).apply();
	}

	public static void setLoggedIn(Context context, boolean loggedIn) {
		prefs(context).edit().putBoolean("logged_in", loggedIn).apply();
		Intent intent = new Intent(LOGIN_ACTION);
		String stored = prefs(context).getString("login_broadcast", null);
		if (stored != null) {
			try {
				intent = Intent.parseUri(stored, 0);
			} catch (java.net.URISyntaxException e) {
				// the plain action is sent
			}
		}
		context.sendBroadcast(intent.setPackage(context.getPackageName()));
	}
}
