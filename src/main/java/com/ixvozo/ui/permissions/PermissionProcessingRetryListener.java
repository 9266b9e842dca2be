package com.ixvozo.ui.permissions;

public interface PermissionProcessingRetryListener
{
	void requestRuntimePermission(String[] permissions, int requestCode, String executingClass);
}
