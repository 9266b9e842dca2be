/*
 * Button listener that sends a version update request with vu_action set to 1 to AVService, then
 * clears the dialog's serviceConnection and finishes it.
 */
package com.obvivik.ui.versionUpdate;

import android.content.DialogInterface;
import android.os.Bundle;

import com.obvivik.AVService;

class VersionUpdateProgressStopListener implements
		DialogInterface.OnClickListener {

	final VersionUpdateProgressDialog dialog;
	
	VersionUpdateProgressStopListener(VersionUpdateProgressDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		//pass the version update action to the service
		Bundle reqData=new Bundle();
		reqData.putInt("vu_action", 1);
		AVService.sendMessage(dialog,
				6000, 1, reqData);
		// This teardown runs only after the request is sent, since sendMessage is passed the
		// dialog.
		dialog.serviceConnection=null;
		dialog.finish();
	}

}
