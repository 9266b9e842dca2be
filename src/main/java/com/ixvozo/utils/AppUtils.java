package com.ixvozo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {

	private AppUtils() {
	}

	/** The app's major version (the version name's first number: "1" for "1.0"), or "" if unknown. */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.split("\\.")[0];
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
