package com.ixvozo.ui.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions and reports the outcome to the host.
 */
public class API23PermissionManager
{
	private static API23PermissionManager instance;
	private final Context context;

	private API23PermissionManager(Context context)
	{
		this.context = context.getApplicationContext();
	}

	public static synchronized API23PermissionManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new API23PermissionManager(context);
		}
		return instance;
	}

	public void requestPermissions(String[] permissions, int requestCode, Activity activity, Object host)
	{
		requestPermissions(permissions, requestCode, null, activity, host);
	}

	/**
	 * Permissions already held are reported at once, without asking.
	 */
	public void requestPermissions(String[] permissions, int requestCode, String executingClass, Activity activity,
			Object host)
	{
		for (String permission : permissions)
		{
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
			{
				ActivityCompat.requestPermissions(activity, permissions, requestCode);
				return;
			}
		}
		report(host, requestCode, true);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object host)
	{
		boolean granted = grantResults.length > 0;
		for (int result : grantResults)
		{
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		report(host, requestCode, granted);
	}

	private static void report(Object host, int requestCode, boolean granted)
	{
		if (host instanceof PermissionHost)
		{
			((PermissionHost) host).onPermissionResult(requestCode, granted);
		}
	}
}
