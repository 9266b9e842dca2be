package com.obvivik;

/**
 * App Locker switches read without a context, held while the process lives.
 */
public class AppLockerSettings
{
	/**
	 * Set while the App Locker screen has just redirected to its PIN screen.
	 */
	public static boolean lockScreenShown = false;

	private static boolean timerActive = false;

	/**
	 * With the timer on, an unlocked app stays unlocked until the screen goes off.
	 */
	public static boolean isTimerActive()
	{
		return timerActive;
	}

	public static void setTimerActive(boolean active)
	{
		timerActive = active;
	}
}
