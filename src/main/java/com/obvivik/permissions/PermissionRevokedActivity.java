/*
 * Hosts a dialog telling the user a permission was revoked. onCreate builds and shows it, and the
 * activity finishes when the negative button is pressed or the dialog is dismissed in any way.
 */
package com.obvivik.permissions;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.obvivik.common.R;

public class PermissionRevokedActivity extends FragmentActivity 
{
	private AlertDialog dialog = null;
	
	private void showRevokedDialog()
	{
		dialog = new AlertDialog.Builder(PermissionRevokedActivity.this, R.style.AppCompatDialogThemeMD)
			.setTitle(R.string.permission_revoked_dialog_title)
			.setMessage(R.string.permission_revoked_dialog_subtitle)
			.setPositiveButton(R.string.permission_revoked_dialog_possitive_button, new RevokedPositiveClickListener(this))
			.setNegativeButton(R.string.permission_revoked_dialog_negative_button, new RevokedNegativeClickListener(this))
			.create();
				
		// Width comes from a dimen resource and height wraps content, overriding the theme's
		// default dialog size.
		dialog.getWindow().setLayout((int)getResources().getDimension(R.dimen.permission_dialog_width), 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
		
		// Attached after show(), yet it still fires on any later dismissal, including the one
		// after a button click.
		dialog.setOnDismissListener(new RevokedDismissListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		showRevokedDialog();
	}
}
