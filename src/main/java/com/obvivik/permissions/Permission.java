package com.obvivik.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.obvivik.common.R;
import com.obvivik.tuneup.TuneUpChecks;

/**
 * Special permissions the user grants in a Settings screen (settingsAction), plus phone state.
 */
public enum Permission
{
	DRAW_OVER_OTHER_APPS(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, R.string.permission_draw_over_apps),
	USAGE_STATS(Settings.ACTION_USAGE_ACCESS_SETTINGS, R.string.permission_usage_stats),
	MODIFY_SYSTEM_SETTINGS(Settings.ACTION_MANAGE_WRITE_SETTINGS, R.string.permission_modify_system_settings),
	READ_PHONE_STATE(null, 0);

	final String settingsAction;
	final int labelResId;

	Permission(String settingsAction, int labelResId)
	{
		this.settingsAction = settingsAction;
		this.labelResId = labelResId;
	}

	public boolean isGranted(Context context)
	{
		switch (this)
		{
		case DRAW_OVER_OTHER_APPS:
			return Settings.canDrawOverlays(context);
		case USAGE_STATS:
			return TuneUpChecks.hasUsageStatsAccess(context, false);
		case MODIFY_SYSTEM_SETTINGS:
			return Settings.System.canWrite(context);
		default:
			return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
		}
	}

	public static boolean isGranted(Context context, Permission permission)
	{
		return permission.isGranted(context);
	}

	public static boolean areGranted(Context context, Permission... permissions)
	{
		for (Permission permission : permissions)
		{
			if (!permission.isGranted(context))
			{
				return false;
			}
		}
		return true;
	}
}
