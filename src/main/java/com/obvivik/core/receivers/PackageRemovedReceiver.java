package com.obvivik.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvivik.core.AppInfoDatabase;
import com.ixvozo.toolkit.ToolkitService;
import com.obvivik.core.requests.InstallReporter;
import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.data.IgnoredScanItems;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.ixvozo.toolkit.logging.Logger;

/**
 * Clears the removed package from the ignored scan items and the app database, and reports real
 * uninstalls.
 */
public class PackageRemovedReceiver extends BroadcastReceiver{
	
	protected void recordRemovedPackage(Context context, String packageName){
		AppInfoDatabase dba = new AppInfoDatabase(context);
		
		try{
			dba.open();
			dba.removeByPackage(packageName);			
		}
		catch(Exception e){
			Logger.logException(e);
		}
		finally{
			dba.close();
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logTrace();
		if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
			Bundle b = new Bundle();
			String packageName = intent.getDataString();
			b.putString("package", packageName);
			b.putBoolean("updating", intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
			ToolkitService.sendMessage(context, 2000, 11, b);
						
			//reporting the remove
			packageName = packageName.replace("package:", "");
			ProtectionPreferences preferences = new ProtectionPreferences(context);
			IgnoredScanItems ignoredItems = preferences.getIgnoredScanItems();
			
			// The match is removed only after the loop ends, so the list is not changed during
			// iteration.
			AppScanResultItem foundItem= null;
			for (AppScanResultItem item : ignoredItems.getIgnoredApps())
				if (packageName.equals(item.getName())) {
					foundItem=item;
					break;
				}
			if (foundItem!=null)
				ignoredItems.removeFromIgnoredList(foundItem);
			
			// The row is deleted even during an update. The added broadcast for the new version
			// inserts it again.
			recordRemovedPackage(context, packageName);
			
			// An update sends this broadcast with EXTRA_REPLACING set, so only plain removals are
			// reported as "D".
			if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				//only real removals will be reported (not updates)
				InstallReporter.reportPackage(context.getApplicationContext(), packageName, "D");
				Logger.log("ThirdPartyInstalls: reporting "+packageName+" third party uninstall");
			} else
				Logger.log("ThirdPartyInstalls: removing "+packageName+" but not reporting since it's an update");
			
		}
	}
	
}
