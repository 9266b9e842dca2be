/*
 * On cancel, clears the progress dialog's serviceConnection and then finishes the dialog.
 */
package com.obvivik.ui.versionUpdate;

import android.content.DialogInterface;

class VersionUpdateProgressCancelListener implements
		android.content.DialogInterface.OnCancelListener {

	final VersionUpdateProgressDialog dialog;
	
	VersionUpdateProgressCancelListener(VersionUpdateProgressDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.serviceConnection=null;
		dialog.finish();
	}

}
