package com.ixvozo.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemProperties;

/**
 * System properties that override settings (such as an A/B test's group) on a debuggable build.
 */
public final class PropertyUtils {

	private PropertyUtils() {
	}

	public static boolean isOverrideEnabled(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static int getInt(String key, int def) {
		return SystemProperties.getInt(key, def);
	}
}
