package com.obvivik.applocker;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Runs the App Locker watch. Extra "__SAC": 333 screen off, 334 screen on, 201 back from a lock
 * screen; LockTimer ticks with 221.
 */
public class AppBlockService extends Service
{
	private LockTimer lockTimer;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		handleAction(intent != null ? intent.getIntExtra("__SAC", 0) : 0, intent != null ? intent.getExtras() : null);
		return START_STICKY;
	}

	void handleAction(int action, Bundle data)
	{
		AppLockDetector detector = AppLockDetector.getInstance();
		if (action == 221)
		{
			detector.checkForegroundApp(this);
		}
		else if (action == 333)
		{
			stopWatching();
			detector.cancelTimer(this);
		}
		else if (detector.hasLockedApps(this))
		{
			detector.watch(true);
			if (lockTimer == null)
			{
				lockTimer = new LockTimer(this, 365 * AlarmManager.INTERVAL_DAY, 1000);
				lockTimer.start();
			}
		}
	}

	private void stopWatching()
	{
		AppLockDetector.getInstance().watch(false);
		if (lockTimer != null)
		{
			lockTimer.cancel();
			lockTimer = null;
		}
	}

	@Override
	public void onDestroy()
	{
		stopWatching();
		super.onDestroy();
	}
}
