/*
 * Context wrapper for ad clicks. Before starting an activity, it resolves the intent and sets its
 * package to that of the first matching activity. This restricts the launch to that one app; when
 * nothing matches, the intent is started unchanged.
 */
package com.ixvozo.ui.ads.facebooknative;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ixvozo.toolkit.logging.Logger;

import java.util.List;

public class FacebookClickContext extends ContextWrapper {

	public FacebookClickContext(Context base) {
		super(base);
	}

	@Override
	public void startActivity(Intent intent) {
		Logger.log("Facebook ad clicked");

		PackageManager packageManager = getBaseContext().getPackageManager();
		List<ResolveInfo> resolveInfo = null;
		if (packageManager != null) {
			resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		}

		if (resolveInfo != null && resolveInfo.size() > 0) {
			// Only the first resolved entry is used; with three matches, the other two packages
			// are ignored.
			String packageName = resolveInfo.get(0).activityInfo.packageName;
			Logger.log("found " + resolveInfo.size() + " aps that can handle the click, using " + packageName);
			intent.setPackage(packageName);
		} else {
			Logger.log("No aps found to handle this ads click");
		}

		super.startActivity(intent);
	}
}
