package com.obvivik.permissions;

import android.content.DialogInterface;

/**
 * Asks for usage access again.
 */
class RevokedPositiveClickListener implements DialogInterface.OnClickListener
{
	final PermissionRevokedActivity activity;

	RevokedPositiveClickListener(PermissionRevokedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		PermissionRequestHelper.requestPermission(activity, Permission.USAGE_STATS);
	}
}
