/*
 * Headless activity that clears the battery settings-permission notification, requests the
 * modify-system-settings permission, and closes at once without showing a layout.
 */
package com.obvivik.permissions;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obvivik.tuneup.battery.BatteryNotifications;

public class BatteryNotificationPermissionActivity extends FragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
				
		BatteryNotifications.dismiss(this, BatteryNotifications.SETTINGS_PERMISSION);
		
		PermissionRequestHelper.requestPermission(this, Permission.MODIFY_SYSTEM_SETTINGS);
		
		finish();
	}
}
