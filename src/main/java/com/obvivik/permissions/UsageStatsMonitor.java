/*
 * Starts and stops a single app-ops watch on usage-stats access. startWatching records the current
 * mode in the shared UsageStatsWatcher and registers it. The watching flag turns repeated starts
 * or stops into no-ops, and stopWatching must be called to unregister.
 */
package com.obvivik.permissions;

import android.app.AppOpsManager;
import android.content.Context;

public class UsageStatsMonitor 
{
	private boolean watching = false;
	private UsageStatsWatcher watcher = null;

	private Context context = null;

	public UsageStatsMonitor(Context context)
	{
		this.context = context;
	}

	public void startWatching() 
	{
		if (!watching) 
		{
			watching = true;
			
			AppOpsHelper appOpsHelper = new AppOpsHelper(context);
			
			int permissionMode = appOpsHelper.getUsageStatsMode(AppOpsManager.OPSTR_GET_USAGE_STATS, false);			

			watcher = UsageStatsWatcher.getInstance(context, permissionMode);
			appOpsHelper.startWatching(AppOpsManager.OPSTR_GET_USAGE_STATS, watcher);
		}
	}

	public void stopWatching() 
	{
		if (watching) 
		{
			watching = false;
			if (watcher != null) 
			{
				AppOpsHelper appOpsHelper = new AppOpsHelper(context);
				appOpsHelper.stopWatching(watcher);
				watcher = null;
			}
		}
	}

}
