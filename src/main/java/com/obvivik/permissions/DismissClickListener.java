/*
 * Click listener that dismisses its PermissionDialog on any click, whichever view was tapped.
 */
package com.obvivik.permissions;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener
{
	final PermissionDialog dialog;
	
	DismissClickListener(PermissionDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
