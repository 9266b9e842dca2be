package com.obvivik.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Opens the Settings screen of a permission, then shows the hint overlay above it.
 */
public class PermissionRequestHelper
{
	public static void requestPermission(Activity activity, Permission permission)
	{
		Intent intent = new Intent(permission.settingsAction);
		if (permission != Permission.USAGE_STATS)
		{
			intent.setData(Uri.parse("package:" + activity.getPackageName()));
		}
		activity.startActivity(intent);
		new Handler(Looper.getMainLooper()).postDelayed(
				new OverlayLaunchTask(activity.getApplicationContext(), permission.settingsAction), 500);
	}
}
