package com.obvivik.tuneup.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts the battery health monitor (BatteryStateReceiver mode 1) once PermissionCheckTask found
 * BATTERY_STATS granted.
 */
public class BatteryHealthMonitor
{
	final Context context;
	private BatteryStateReceiver receiver;

	public BatteryHealthMonitor(Context context)
	{
		this.context = context.getApplicationContext();
	}

	public void start()
	{
		new Handler(Looper.getMainLooper()).post(new PermissionCheckTask(this));
	}

	void monitorBattery()
	{
		if (receiver == null)
		{
			receiver = new BatteryStateReceiver(1);
			context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}
	}

	public void stop()
	{
		if (receiver != null)
		{
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
