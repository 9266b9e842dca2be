package com.ixvozo.ui.permissions;

/**
 * Told the outcome of a runtime permission request made through API23PermissionManager.
 */
public interface PermissionHost
{
	void onPermissionResult(int requestCode, boolean granted);
}
