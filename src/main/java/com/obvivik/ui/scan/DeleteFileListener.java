/*
 * Handles the Delete button of the file threat dialog. It deletes the file named in the activity's
 * intent, drops the file's scan result once the file is gone, and then closes the activity.
 */
package com.obvivik.ui.scan;

import android.content.DialogInterface;

import com.obvivik.core.scanners.ProtectionPreferences;
import com.ixvozo.toolkit.logging.Logger;

import java.io.File;

class DeleteFileListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {                        		
		// The path comes from the intent's file_path extra, the same extra showThreatDialog read
		// to supply filePath.
		String path = remover.getIntent().getExtras().getString("file_path");
		File file = new File(path);
		try {
		    if (file.delete()) {
		        Logger.debug("file was removed");
		    }
		} catch (Exception e) {
			Logger.logException(e);
		}
		// A file that is still there keeps its threat in the results.
		if (!file.exists()) {
			ProtectionPreferences preferences = new ProtectionPreferences(remover.getApplicationContext());
			remover.removeFileResult(preferences, filePath);
		}
        // The activity finishes whether or not the deletion worked.
        remover.finish();
	   }
	        
	 final FileRemover remover;
	 final String filePath;
	DeleteFileListener(FileRemover remover, String filePath) {
		super();
		this.remover = remover;
		this.filePath = filePath;
	}

}
