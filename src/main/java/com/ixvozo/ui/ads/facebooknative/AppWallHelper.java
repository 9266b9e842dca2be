/*
 * Decides when to show an app wall banner, using a server switch read from UiPreferences and a
 * rolling counter kept in the private "APP_WALL_PREFS" file. registerTrigger advances the counter
 * modulo the switch, shouldShowAppWall tests it, and reportImpressionMissed resets it to 0. A
 * separate first-time flag in the same file is cleared by reportImpressionShown. A negative
 * switch, which is the default of -1, makes isEnabled false and registerTrigger a no-op.
 */
package com.ixvozo.ui.ads.facebooknative;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.prefs.UiPreferences;

public class AppWallHelper {

	private static String firstTimeBannerKey = "APP_WALL_FIRST_TIME_BANNER";

	public static boolean isFacebookAppInstalled(Context context) {
		boolean result = false;
		try {
			// This lookup throws NameNotFoundException when the package is not installed, which
			// leaves result false.
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warn("facebook app not installed");
		} catch (Exception e) {
			Logger.logException(e);
		}
		return result;
	}

	/**
	 * The server switch turns the app wall on with any value of 0 or more.
	 */
	public static boolean isEnabled(Context context) {
		return getBannerServerSwitch(context) >= 0;
	}

	public static int getBannerServerSwitch(Context context) {
		SharedPreferences prefs = UiPreferences.getPreferences(context);
		return prefs.getInt("appwall_main_banner", -1);

	}

	public static boolean shouldShowAppWall(Context context) {

		int bannerServerSwitch = AppWallHelper.getBannerServerSwitch(context);
		int scanInterval = AppWallHelper.getScanInterval(context);

		Logger.debug("App wall bannerServerSwitch = " + bannerServerSwitch);
		Logger.debug("App wall scanInterval = " + scanInterval);

		// Example: switch 3 and counter 4 give mod 1, so the wall shows; switch 0 or 1 always
		// shows, and a negative switch uses the raw counter, showing only when it equals 1.
		int mod = bannerServerSwitch > 0 ? scanInterval % bannerServerSwitch : scanInterval;
		return bannerServerSwitch == 0 || bannerServerSwitch == 1 || mod == 1;
	}

	public static void registerTrigger(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_WALL_PREFS", Context.MODE_PRIVATE);
		int bannerServerSwitch = AppWallHelper.getBannerServerSwitch(context);
		if (bannerServerSwitch < 0) {
			return;
		}
		int scanInterval = sp.getInt("APP_WALL_SCAN_INTERVAL", 0);
		if (bannerServerSwitch > 1) {
			// With switch 3 the counter cycles 0, 1, 2, 0, so shouldShowAppWall is true on one
			// trigger in three; for switch 0 or 1 the stored value is written back unchanged.
			scanInterval++;
			scanInterval = scanInterval % bannerServerSwitch;
			Logger.debug("App wall scanInterval = " + scanInterval);

		} else if (bannerServerSwitch == -1) {
			// banner switch is off. do nothing regardless the
			// interval
		}
		sp.edit().putInt("APP_WALL_SCAN_INTERVAL", scanInterval).commit();
	}

	/**
	 * Stays true until reportImpressionShown runs once.
	 */
	public static boolean isImpressionPending(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_WALL_PREFS", Context.MODE_PRIVATE);
		return sp.getBoolean(firstTimeBannerKey, true);
	}

	public static void reportImpressionShown(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_WALL_PREFS", Context.MODE_PRIVATE);
		sp.edit().putBoolean(firstTimeBannerKey, false).commit();
	}

	public static void reportImpressionMissed(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_WALL_PREFS", Context.MODE_PRIVATE);
		// Setting the counter to 0 means that, with a switch above 1, the wall shows again after
		// exactly one more registerTrigger.
		sp.edit().putInt("APP_WALL_SCAN_INTERVAL", 0).commit();
	}

	private static int getScanInterval(Context context) {
		SharedPreferences sp = context.getSharedPreferences("APP_WALL_PREFS", Context.MODE_PRIVATE);
		return sp.getInt("APP_WALL_SCAN_INTERVAL", 0);
	}

}
