/*
 * Connection callbacks that hand the scanning service's binder to ScanBeforeInstallActivity and
 * then start the scan, either directly or after a storage permission request. A null binder and a
 * disconnect both end the activity; a null binder first starts an error screen.
 */
package com.obvivik.ui.scan;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.obvivik.AVService;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.permissions.API23PermissionManager;

/**
 * Service connection connecting ScanBeforeInstallActivity to the scanning service.
 */
class ScanServiceConnection implements ServiceConnection {
	final ScanBeforeInstallActivity activity;

	ScanServiceConnection(ScanBeforeInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// A null binder leaves no service to scan with, so the error screen replaces this
		// activity.
		if (service == null) {
			Logger.error("Couldn't bind to service. Probably the user didn't accept license. Can not scan item ");
			Intent intent = activity.createErrorIntent();
			activity.startActivity(intent);
			activity.finish();
			return;
		} else {
			// Stored on the activity so the later scan can reach the service.
			activity.scanBinder = (AVService.ScanBinder) service;
		}
		
		// The storage permission is requested first on API 16 and later
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			API23PermissionManager permissionHelper = API23PermissionManager.getInstance(activity.getApplicationContext());
			// The activity is passed as both of the last two arguments, so it receives the outcome
			// of the request.
			permissionHelper.requestPermissions(new String[] {"android.permission.READ_EXTERNAL_STORAGE"}, 3, activity, activity);
		} 
		else{
			// Older versions skip the permission request and scan right away.
			activity.startScan(true);
		}
		
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Losing the service ends the activity, since scanning can no longer proceed.
		Logger.error("Disconnected");
		//finish the activity
		activity.finish();
	}
}
