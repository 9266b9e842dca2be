/*
 * Runnable that dismisses the dialog only once its permission reports granted; otherwise a run
 * does nothing and the dialog stays open.
 */
package com.obvivik.permissions;

class PermissionCheckDismissTask implements Runnable
{
	final PermissionDialog dialog;
	
	PermissionCheckDismissTask(PermissionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void run()
	{
		if (Permission.isGranted(dialog.getContext(), dialog.permission))
		{
			//permission has been granted
			dialog.dismiss();
		}
	}
}
