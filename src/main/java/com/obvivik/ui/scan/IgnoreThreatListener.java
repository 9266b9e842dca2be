/*
 * Handles Ignore threat in the file threat dialog. It adds the detected item to the ignored list
 * and, when a package is known, ignores the installed app as well. It then starts any follow-up
 * activity passed in the intent, removes the file's result and closes the activity.
 */
package com.obvivik.ui.scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.obvivik.core.scanners.DetectionInfo;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;
import com.ixvozo.toolkit.logging.Logger;

class IgnoreThreatListener implements DialogInterface.OnClickListener {
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
         ProtectionPreferences preferences = new ProtectionPreferences(remover.getApplicationContext());
         // item must be non-null here; it is the MaliciousScanResultItem extra that
         // showThreatDialog read.
         preferences.getIgnoredScanItems().addToIgnoredList(item);
         if(!TextUtils.isEmpty(packageName)){
        	 DetectionInfo detectionInfo = item.getExtraData();
        	 // The app entry reuses the file item's category and detection info, so the package is
        	 // also ignored as an installed app.
        	 com.obvivik.core.scanners.data.AppScanResultItem ignoredInstalledPackage = new com.obvivik.core.scanners.data.AppScanResultItem(packageName, item.getCategory(), detectionInfo, detectionInfo.location);
        	 preferences.getIgnoredScanItems().addToIgnoredList(ignoredInstalledPackage);
         }
         // A failure to start the continue activity is only logged, so the result is still removed
         // and the activity still finishes.
         try{
	         Intent continueIntent = remover.getIntent().getParcelableExtra("continue");	      			 
	         if(continueIntent != null){
	        	 remover.startActivity(continueIntent);
	         }
         }catch (Exception e){
         	Logger.logException(e);
         }
         // As with a deletion, the ignored file's entry is dropped from the saved results, and the
         // count is lowered when an entry matched.
         remover.removeFileResult(preferences, filePath);
         remover.finish();
	}
	 final MaliciousScanResultItem item;
	 final String filePath;
	 final FileRemover remover;
	 final String packageName;
	IgnoreThreatListener(FileRemover remover, MaliciousScanResultItem item, String packageName,String filePath) {
	super();
	this.remover = remover;
	this.item = item;
	this.packageName = packageName;
	this.filePath = filePath;
	}
}
