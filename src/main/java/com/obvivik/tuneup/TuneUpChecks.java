package com.obvivik.tuneup;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * Usage-stats access checks. With permOnly only the app op counts; otherwise an op left at its
 * default falls back to the PACKAGE_USAGE_STATS permission.
 */
public class TuneUpChecks {

	public static boolean supportsUsageStats(Context context) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean hasUsageStatsAccess(Context context, boolean permOnly) {
		if (!supportsUsageStats(context)) {
			return false;
		}
		AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		int mode = aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
		return mode == AppOpsManager.MODE_ALLOWED || (!permOnly && mode == AppOpsManager.MODE_DEFAULT
				&& context.checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") == PackageManager.PERMISSION_GRANTED);
	}
}
