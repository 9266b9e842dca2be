package com.obvivik.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obvivik.core.AppInfoDatabase;
import com.ixvozo.toolkit.ToolkitService;
import com.obvivik.core.requests.InstallReporter;
import com.ixvozo.toolkit.logging.Logger;

import java.io.File;

public class PackageAddReceiver extends BroadcastReceiver{

	/**
	 * Stores the package's signature hash, version and APK size. Any failure is logged rather than
	 * thrown, so the caller still goes on to report the install.
	 */
	protected void recordInstalledPackage(Context context, String packageName){
		
		AppInfoDatabase dba = new AppInfoDatabase(context);
		
		try{
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			
			final String signature = AppInfoDatabase.getSignatureHash(pInfo);
		
			// The size is the byte length of the installed APK file.
			long apkSize = new File(pInfo.applicationInfo.sourceDir).length();

			dba.open();
			dba.insert(pInfo.packageName, signature, pInfo.versionCode, pInfo.versionName, apkSize);
		}
		catch(Exception e){
			Logger.logException(e);
		}
		finally{
			// Runs on every path, even when the lookup fails before the database is opened.
			dba.close();
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
    {
		// Other broadcast actions are ignored.
		if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())){		
		
			try{
				Bundle b = new Bundle();
				// The data string has the form "package:<name>". The event keeps the prefix; it is
				// stripped below before the database lookup and the report.
				String packageName = intent.getDataString();
				b.putString("package", packageName);
				b.putBoolean("updating", intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));			
				ToolkitService.sendMessage(context, 2000, 2, b);
				
				//reporting the install or update
				packageName = packageName.replace("package:", "");
				
				recordInstalledPackage(context, packageName);
				
				// EXTRA_REPLACING is true when an installed package is updated, which is reported
				// as "U" instead of "A".
				if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
					//its a update of existing packet
					InstallReporter.reportPackage(context.getApplicationContext(), packageName, "U");
					Logger.log("ThirdPartyInstalls: reporting "+packageName+" third party update");
				}
				else {
					//its a new packet	
					InstallReporter.reportPackage(context.getApplicationContext(), packageName, "A");
					Logger.log("ThirdPartyInstalls: reporting "+packageName+" third party install");
				}
			}
			catch(Exception e){
				Logger.logException(e);
			}
		}
    }
}
