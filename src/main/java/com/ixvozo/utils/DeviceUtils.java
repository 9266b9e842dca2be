package com.ixvozo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceUtils {

	/** What the device is, as DeviceUtils sees it; replaceable with setDeviceInfo. */
	public static class DeviceInfo {
		public boolean isTablet(Context context) {
			return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
		}
	}

	private static DeviceInfo deviceInfo = new DeviceInfo();

	private DeviceUtils() {
	}

	public static void setDeviceInfo(DeviceInfo info) {
		deviceInfo = info;
	}

	public static boolean isTablet(Context context) {
		return deviceInfo.isTablet(context);
	}

	/** The scan animation needs hardware-accelerated property animation. */
	public static boolean isScanAnimationEnabled() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/** Call and message blocking needs a phone. */
	public static boolean isCmbSupported(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/** Stagefright was mended in the security patches of Android 6.0; older systems may still have it. */
	public static boolean isStagefrightVulnerable(Context context) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
	}
}
