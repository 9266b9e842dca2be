/*
 * Forwards screen-off and screen-on broadcasts to AppBlockService as action codes, but only while
 * a license exists with Active status and the detector reports at least one locked app. Other
 * actions are ignored, and when the checks fail the receiver only logs.
 */
package com.obvivik.applocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.logging.Logger;

public class ScreenStateReceiver extends BroadcastReceiver {
	
    private AppLockDetector lockManager;

	
	public ScreenStateReceiver() {
		// The detector is fetched once, at construction, and reused for every broadcast.
		lockManager = AppLockDetector.getInstance();
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.trace();

		if ((LicenseManager.getLicense() != null) && (LicenseManager.getLicense().status == License.Status.Active) && (lockManager.hasLockedApps(context))) {
			
	        // The action code travels as the __SAC extra, and startService delivers it to the
	        // service.
	        Intent serviceIntent = new Intent(context, AppBlockService.class);
	        
			// 333 and 334 are the service's action codes for screen off and screen on
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Logger.log("Intent.ACTION_SCREEN_OFF");
	        	serviceIntent.putExtra("__SAC", 333);
	        	context.startService(serviceIntent);
				
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				Logger.log("Intent.ACTION_SCREEN_ON");
				serviceIntent.putExtra("__SAC", 334);
				context.startService(serviceIntent);
				
				
			}
		} else {
			Logger.log("None of the applications is currently locked");
		}
	}

}
