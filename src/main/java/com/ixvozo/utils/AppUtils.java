package com.ixvozo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {

	private AppUtils() {
	}

	/** The app's version name, or "" if unknown. */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
