/*
 * Wraps AppOpsManager for this app's own package. One method reports the usage-stats mode from
 * TuneUpChecks, and the other two register and unregister a listener for op changes. Each call
 * fetches the system service again, so the helper holds only the context and can be created per
 * use, as UsageStatsMonitor and UsageStatsWatcher do.
 */
package com.obvivik.permissions;

import android.app.AppOpsManager;
import android.app.AppOpsManager.OnOpChangedListener;
import android.content.Context;

import com.obvivik.tuneup.TuneUpChecks;
import com.ixvozo.toolkit.logging.Logger;

public class AppOpsHelper
{
	private Context context = null;

	public AppOpsHelper(Context context)
	{
		this.context = context;
	}

	/**
	 * Only OPSTR_GET_USAGE_STATS is handled: granted gives MODE_ALLOWED, not granted gives
	 * MODE_IGNORED, and any other op gives MODE_ERRORED. The answer comes from TuneUpChecks,
	 * not from AppOpsManager.
	 */
	public int getUsageStatsMode(String opStr, boolean permOnly)
	{
		if (opStr.equals(AppOpsManager.OPSTR_GET_USAGE_STATS)) 
		{
			// permOnly is passed through unchanged; its effect lies in TuneUpChecks.
			if (TuneUpChecks.hasUsageStatsAccess(context, permOnly))
			{
				return AppOpsManager.MODE_ALLOWED;
			}
			else
			{
				return AppOpsManager.MODE_IGNORED;
			}
		}

		return AppOpsManager.MODE_ERRORED;
	}

	public void stopWatching(OnOpChangedListener onOpChangedListener)
	{
		Logger.trace();

		// A null listener is logged and skipped, never passed to stopWatchingMode.
		if (onOpChangedListener != null)
		{
			AppOpsManager aom = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);

			aom.stopWatchingMode(onOpChangedListener);
		}
		else
			Logger.debug("cannot remove watching app ops since onOpChangedListener is null");

	}

	public void startWatching(String opStr, OnOpChangedListener onOpChangedListener)
	{
		Logger.trace();

		AppOpsManager aom = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);

		// Watches only this app's package; the listener keeps getting callbacks for opStr until
		// stopWatching is given the same listener.
		aom.startWatchingMode(opStr, context.getPackageName(), onOpChangedListener);
	}
}
