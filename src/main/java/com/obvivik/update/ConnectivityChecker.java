/*
 * Reads two device conditions from system services: whether the active network is a connected
 * Wi-Fi or Ethernet link, and whether a charger is plugged in. Each check returns false when the
 * system gives no answer.
 */
package com.obvivik.update;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.ixvozo.toolkit.logging.Logger;

public class ConnectivityChecker
{
	/**
	 * Ask the system if there is a Wi-Fi connection.
	 */
	public boolean isWifiConnected(final Context context)
	{
		boolean isWifi = false;
		final ConnectivityManager cm;
		try
		{
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		catch (Exception e)
		{
			// if exception, assume not connected
			return isWifi;
		}

		if (cm != null)
		{
			final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// Ethernet counts as Wi-Fi too: an active, connected Ethernet link returns true.
			if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET))
			{
				isWifi = activeNetwork.isConnected();
			}
		}

		Logger.debug(" isWifiConnected: " + isWifi);

		return isWifi;
	}

	/**
	 * Returns if the device is charging at time the broadcast was posted
	 */
	public boolean isCharging(Context context)
	{
		// Passing a null receiver registers nothing and returns the last sticky battery intent, or
		// null.
		Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// EXTRA_PLUGGED is 0 on battery; any non-zero plug type, such as AC, USB or wireless,
		// counts as charging.
		final boolean ret = batteryStatus != null && (batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);

		Logger.debug(" isCharging: " + ret);

		return ret;
	}
}
