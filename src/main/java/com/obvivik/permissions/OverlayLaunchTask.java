package com.obvivik.permissions;

import android.content.Context;
import android.content.Intent;

final class OverlayLaunchTask implements Runnable 
{
	final Context context;
	final String permissionType;
	
	OverlayLaunchTask(Context context, String permissionType)
	{
		this.context = context;
		this.permissionType = permissionType;
	}
	
	@Override
	public void run() 
	{
		Intent intent = new Intent(context, PermissionOverlayActivity.class);
		intent.putExtra("permission_type", permissionType);
		// The overlay is kept out of recents, in its own task above Settings. The extra must be one
		// of the Settings actions PermissionOverlayActivity accepts.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

}
