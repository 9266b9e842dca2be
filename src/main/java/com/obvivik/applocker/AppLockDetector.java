package com.obvivik.applocker;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.obvivik.AppLockerSettings;
import com.obvivik.permissions.Permission;
import com.ixvozo.pincode.PinCodeProvider;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds which apps are locked and watches, through usage-stats events, for a locked app coming to
 * the front; AppBlockService drives the watch.
 */
public class AppLockDetector
{
	private static final AppLockDetector instance = new AppLockDetector();

	private final LockControllerFactory lockFactory = new DefaultLockScreenFactory();
	private LockController lockController;
	/**
	 * The app behind the shown lock screen, null when none is shown.
	 */
	private String lockedPackage;
	/**
	 * Apps unlocked while the timer is on; they stay unlocked until the screen goes off.
	 */
	private final Set<String> unlockedPackages = new HashSet<String>();
	private boolean running;
	private long lastCheckTime;

	public static AppLockDetector getInstance()
	{
		return instance;
	}

	private static SharedPreferences getPrefs(Context context)
	{
		return context.getSharedPreferences("app_locker_apps", Context.MODE_PRIVATE);
	}

	/**
	 * Package name to Boolean locked, for every app the user has switched.
	 */
	public Map<String, ?> getLockPreferences(Context context)
	{
		return getPrefs(context).getAll();
	}

	public boolean isChangedByUser(Context context, String packageName)
	{
		return getPrefs(context).contains(packageName);
	}

	public boolean isAppLocked(Context context, String packageName)
	{
		return getPrefs(context).getBoolean(packageName, false);
	}

	public void setAppLocked(Context context, String packageName, boolean locked)
	{
		getPrefs(context).edit().putBoolean(packageName, locked).commit();
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("APP_LIST_CHANGED_ACTION"));
		if (locked && !running)
		{
			start(context);
		}
	}

	public int getLockedAppCount(Context context)
	{
		int count = 0;
		for (Object locked : getPrefs(context).getAll().values())
		{
			if (Boolean.TRUE.equals(locked))
			{
				count++;
			}
		}
		return count;
	}

	public boolean hasLockedApps(Context context)
	{
		return getLockedAppCount(context) > 0;
	}

	public long getAnalyticsValue(Context context)
	{
		return getLockedAppCount(context);
	}

	/** Lock protection is the watch over the foreground app. */
	public boolean isLockProtectionActive(Context context)
	{
		return running;
	}

	public void activateLockProtection(Context context)
	{
		start(context);
	}

	/**
	 * With no PIN and no old password there is nothing to ask before the App Locker screen.
	 */
	public boolean isUnlocked(Context context)
	{
		return !PinPreferences.getInstance(context).hasSecret()
				&& !PinPreferences.getRecoveryStore(context).hasRecoveryValue();
	}

	public MenuHostFragment createLockFragment(Context context)
	{
		if (PinPreferences.getInstance(context).hasSecret())
		{
			return new PinConfirmationFragment();
		}
		return PinCodeProvider.getAppLockerFragment(context);
	}

	public void cancelTimer(Context context)
	{
		unlockedPackages.clear();
	}

	public void onLocaleChanged()
	{
		// the next lock screen is inflated again, in the new language
		lockController = null;
	}

	public boolean isRunning(Context context)
	{
		return running;
	}

	/**
	 * The lock screen's app was unlocked with the PIN: with the timer on, it stays unlocked.
	 */
	void keepUnlocked()
	{
		if (lockedPackage != null && AppLockerSettings.isTimerActive())
		{
			unlockedPackages.add(lockedPackage);
		}
	}

	/**
	 * Resumes the watch after a lock screen closed.
	 */
	public void start(Context context)
	{
		lockedPackage = null;
		context.startService(new Intent(context, AppBlockService.class));
	}

	void watch(boolean on)
	{
		running = on;
		lastCheckTime = System.currentTimeMillis();
	}

	/**
	 * Shows the lock screen when a locked app came to the front since the last check.
	 */
	void checkForegroundApp(Context context)
	{
		if (!running)
		{
			return;
		}
		long now = System.currentTimeMillis();
		UsageEvents events = ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
				.queryEvents(lastCheckTime, now);
		lastCheckTime = now;
		String foreground = null;
		UsageEvents.Event event = new UsageEvents.Event();
		while (events != null && events.hasNextEvent())
		{
			events.getNextEvent(event);
			if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND)
			{
				foreground = event.getPackageName();
			}
		}
		if (foreground == null || !isAppLocked(context, foreground) || unlockedPackages.contains(foreground)
				|| !Permission.DRAW_OVER_OTHER_APPS.isGranted(context))
		{
			return;
		}
		if (lockController == null || lockController instanceof PinSetupScreen)
		{
			lockController = lockFactory.createLockController(context);
		}
		if (lockController instanceof AppLockScreen)
		{
			// AppLockScreen.dismiss restarts the watch
			running = false;
			lockedPackage = foreground;
		}
		lockController.lockApp(foreground);
	}
}
