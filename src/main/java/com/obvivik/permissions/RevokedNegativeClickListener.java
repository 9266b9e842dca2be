/*
 * Negative-button handler that finishes the PermissionRevokedActivity directly; the dismiss
 * listener may finish it again, which has no further effect.
 */
package com.obvivik.permissions;

import android.content.DialogInterface;

class RevokedNegativeClickListener implements DialogInterface.OnClickListener
{
	final PermissionRevokedActivity activity;

	RevokedNegativeClickListener(PermissionRevokedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
