/*
 * Routes runtime-permission requests and their results through the shared API23PermissionManager,
 * tagging both with the fragment currently in the content container. Because the request and the
 * result each look up the host again, a fragment swapped in between the two receives the result.
 */
package com.obvivik.permissions;

import android.support.v4.app.ActivityCompat;

import com.ixvozo.ui.general.drawer.DrawerActivity;
import com.ixvozo.ui.permissions.API23PermissionManager;
import com.ixvozo.ui.permissions.PermissionProcessingRetryListener;

/**
 * Forwards runtime permission requests and results to the permission manager.
 */
public abstract class PermissionBaseActivity extends DrawerActivity 
	implements ActivityCompat.OnRequestPermissionsResultCallback , PermissionProcessingRetryListener
{
	@Override
	public void requestRuntimePermission(String[] permArr, int requestCode, String executingClass)
	{
		API23PermissionManager.getInstance(this.getApplicationContext()).
			requestPermissions(permArr, requestCode, executingClass, this, getPermissionHost());
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode, 
			String[] permissions,
			int[] grantResults)
	{
		API23PermissionManager.getInstance(this.getApplicationContext()).onRequestPermissionsResult(
				requestCode, permissions, grantResults, getPermissionHost());
	}

	/** The screen shown in the content container gets the results. */
	@Override
	public Object getPermissionHost()
	{
		// Null when no fragment is attached under the content container's id.
		return getSupportFragmentManager().findFragmentById(getContentView().getId());
	}

}
