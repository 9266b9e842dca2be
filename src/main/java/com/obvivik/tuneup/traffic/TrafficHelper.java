package com.obvivik.tuneup.traffic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.obvivik.tuneup.TuneUpSettings;

/**
 * Mobile data use since the traffic counter was turned on, against the limit in TuneUpSettings.
 */
public class TrafficHelper {

	public static boolean hasMobileData(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}

	/** Mobile bytes sent and received since boot; 0 where the device does not count them. */
	static long getMobileBytes() {
		return Math.max(0, TrafficStats.getMobileRxBytes()) + Math.max(0, TrafficStats.getMobileTxBytes());
	}

	public static void setCounterEnabled(Context context, boolean enabled) {
		new TuneUpSettings(context).setTrafficCounter(enabled, getMobileBytes());
	}

	public static long getUsedBytes(Context context) {
		return Math.max(0, getMobileBytes() - new TuneUpSettings(context).getTrafficBaseline());
	}

	public static double getUsedPercent(Context context) {
		return getUsedBytes(context) * 100.0 / (new TuneUpSettings(context).getTrafficLimit() * 1048576L);
	}
}
