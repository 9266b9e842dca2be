package com.ixvozo.toolkit.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixvozo.toolkit.prefs.LastModifiedPreferences;

/** The service's stored state: the request times its request manager keeps, and the app version it last ran. */
public class ServiceConfig extends LastModifiedPreferences {

	public ServiceConfig(Context context) {
		super(context);
	}

	/** True, once, on the first start of an app version. */
	public boolean isNewVersion(Context context) {
		long version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			version = 0;
		}
		boolean changed = prefs.getLong("app_version", -1) != version;
		prefs.edit().putLong("app_version", version).apply();
		return changed;
	}
}
