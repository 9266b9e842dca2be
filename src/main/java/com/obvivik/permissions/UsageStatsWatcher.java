/*
 * Process-wide listener that brings AntivirusLandingActivity forward once usage-stats access
 * becomes allowed for this app. getInstance creates the single instance or refreshes its context
 * and last known mode, so each UsageStatsMonitor start resets the baseline. onOpChanged re-reads
 * the mode and acts only on a change: going from MODE_IGNORED to MODE_ALLOWED starts the activity,
 * while a repeated MODE_ALLOWED callback does nothing.
 */
package com.obvivik.permissions;

import android.app.AppOpsManager;
import android.app.AppOpsManager.OnOpChangedListener;
import android.content.Context;
import android.content.Intent;

import com.obvivik.ui.AntivirusLandingActivity;

public class UsageStatsWatcher implements OnOpChangedListener 
{

	private int permissionMode;
	private Context context;
	private static volatile UsageStatsWatcher instance;

	private UsageStatsWatcher(Context context, int permissionMode) 
	{
		updateState(context, permissionMode);
	}

	public static UsageStatsWatcher getInstance(Context context, int permissionMode) 
	{
		// Locking on the class keeps creation and refresh from racing, and the volatile field lets
		// the return outside the lock see the latest instance.
		synchronized (UsageStatsWatcher.class) 
		{
			if (instance == null) 
			{
				instance = new UsageStatsWatcher(context, permissionMode);
			} 
			else 
			{
				instance.updateState(context, permissionMode);
			}
		}

		return instance;
	}

	private void updateState(Context context, int permissionMode) 
	{
		this.context = context;
		this.permissionMode = permissionMode;
	}

	@Override
	public void onOpChanged(String op, String packageName) 
	{
		// A change to the high-power-location op also triggers a recheck, but the mode re-read
		// below is always the usage-stats one.
		if ((op.equals(AppOpsManager.OPSTR_GET_USAGE_STATS) ||
				op.equals(AppOpsManager.OPSTR_MONITOR_HIGH_POWER_LOCATION)) &&
				packageName.equals(context.getPackageName())) 
		{


			AppOpsHelper appOpsHelper = new AppOpsHelper(context);
			int newPermissionMode = appOpsHelper.getUsageStatsMode(AppOpsManager.OPSTR_GET_USAGE_STATS, false);
			if (newPermissionMode != permissionMode) {
				permissionMode = newPermissionMode;
				if (newPermissionMode == AppOpsManager.MODE_ALLOWED) 
				{
					//usage access has been granted, bring the landing screen back
					Intent intent = new Intent(context, AntivirusLandingActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}
	}

}
