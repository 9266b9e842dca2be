package com.obvivik;

import android.content.SharedPreferences;

/**
 * App Locker switches read without a context.
 */
public class AppLockerSettings
{
	/**
	 * Set while the App Locker screen has just redirected to its PIN screen.
	 */
	public static boolean lockScreenShown = false;

	private static SharedPreferences getPrefs()
	{
		return AvApplication.getInstance().getSharedPreferences("app_locker_settings", 0);
	}

	/**
	 * With the timer on, an unlocked app stays unlocked until the screen goes off.
	 */
	public static boolean isTimerActive()
	{
		return getPrefs().getBoolean("timer_active", false);
	}

	public static void setTimerActive(boolean active)
	{
		getPrefs().edit().putBoolean("timer_active", active).apply();
	}
}
