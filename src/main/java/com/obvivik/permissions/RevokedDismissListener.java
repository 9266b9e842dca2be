/*
 * Dismiss listener that finishes its PermissionRevokedActivity, so closing the dialog in any way
 * also closes the activity behind it.
 */
package com.obvivik.permissions;

import android.content.DialogInterface;

class RevokedDismissListener implements DialogInterface.OnDismissListener
{
	final PermissionRevokedActivity activity;
	
	RevokedDismissListener(PermissionRevokedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		activity.finish();
	}
}
