/*
 * Runnable that starts battery monitoring on its owner only when the app holds BATTERY_STATS;
 * otherwise it does nothing.
 */
package com.obvivik.tuneup.battery;

import android.content.pm.PackageManager;

class PermissionCheckTask implements Runnable
{
	final BatteryHealthMonitor owner;

	PermissionCheckTask(BatteryHealthMonitor owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.context.getPackageManager().checkPermission("android.permission.BATTERY_STATS", owner.context.getPackageName())
			== PackageManager.PERMISSION_GRANTED)
		{
			owner.monitorBattery();
		}
	}
}
