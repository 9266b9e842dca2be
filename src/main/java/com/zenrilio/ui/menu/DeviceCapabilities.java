/*
 * Static hardware checks used by the anti-theft gauge and dashboard: whether a front camera is
 * available and whether a SIM is present.
 */
package com.zenrilio.ui.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenrilio.ui.SimCardUtils;

public class DeviceCapabilities {
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean hasFrontCamera(Context context) {
		boolean hasFrontCamera = false;
		 // only devices with api level > 9 has the ability to perform front camera ops
		if (context.getPackageManager().hasSystemFeature(
			    PackageManager.FEATURE_CAMERA_FRONT) && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			hasFrontCamera = true;
		}
		return hasFrontCamera;
	}
	
	public static boolean hasSim(Context context) {
		return SimCardUtils.hasSimCard(context);
	}
}
