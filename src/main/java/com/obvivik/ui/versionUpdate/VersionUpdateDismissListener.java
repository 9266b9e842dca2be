/*
 * Click listener for the update dialog that saves the current time as the dismiss time in
 * AppPreferences, then cancels the dialog.
 */
package com.obvivik.ui.versionUpdate;

import android.content.DialogInterface;

import com.obvivik.AppPreferences;

class VersionUpdateDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final VersionUpdateDialog dialog;
	
	VersionUpdateDismissListener(VersionUpdateDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		//remember when the update dialog was dismissed
		AppPreferences.setVersionUpdateDismissTime(System.currentTimeMillis());
		// cancel() rather than dismiss(), so any cancel listener on that dialog runs too.
		dialogInterface.cancel();
	}

}
