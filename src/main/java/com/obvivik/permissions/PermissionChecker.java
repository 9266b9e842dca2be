package com.obvivik.permissions;

import android.support.v4.app.Fragment;

import java.util.List;

public class PermissionChecker
{
	public static boolean isPermissionDialogShown(List<Fragment> fragments)
	{
		for (Fragment fragment : fragments)
		{
			if (fragment instanceof PermissionDialog)
			{
				return true;
			}
		}
		return false;
	}
}
