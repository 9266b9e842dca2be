package com.ixvozo.ui.general;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Launch state of the UI: first launch (onboarding) and the pending Zen invitation.
 */
public class AppPreferences {

	private final SharedPreferences prefs;

	public AppPreferences(Context context) {
		prefs = context.getSharedPreferences(UiPreferences.FILE, Context.MODE_PRIVATE);
	}

	public boolean isFirstLaunch() {
		return prefs.getBoolean("first_launch", true);
	}

	public void setFirstLaunch(boolean firstLaunch) {
		prefs.edit().putBoolean("first_launch", firstLaunch).apply();
	}

	public boolean shouldShowOnboarding() {
		return isFirstLaunch();
	}

	public int getNotificationLaunchCount() {
		return prefs.getInt("notification_launch_count", 0);
	}

	/** The invitation code stored by UiPreferences.setZenInviteCode. */
	public String getZenInvitation() {
		return prefs.getString(UiPreferences.KEY_ZEN_INVITE_CODE, null);
	}
}
