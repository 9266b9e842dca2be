/*
 * When run, wraps the progress handler in a Messenger and sends it to AVService under the "__SAH"
 * key, letting the service post messages back to that handler.
 */
package com.obvivik.ui.versionUpdate;

import android.os.Bundle;
import android.os.Messenger;

import com.obvivik.AVService;
import com.ixvozo.toolkit.logging.Logger;

/** re-registers the progress handler with the service while the dialog is bound */
class HandlerRetryTask implements Runnable {

	final VersionUpdateProgressDialog.ProgressHandler handler;
	final VersionUpdateProgressDialog dialog;
	
	HandlerRetryTask(VersionUpdateProgressDialog.ProgressHandler handler, VersionUpdateProgressDialog dialog){
		this.handler=handler;
		this.dialog=dialog;
	}
	
	@Override
		public void run() {
			// bound is read when the task runs, so a task that runs after the dialog has unbound
			// sends nothing.
			if(dialog.bound){
				Logger.log("trying to set handler again");
				Bundle actData=new Bundle();
				actData.putParcelable("__SAH", new Messenger(handler));
				AVService.sendMessage(dialog, 6000, 2, actData);
			}
		}
}
