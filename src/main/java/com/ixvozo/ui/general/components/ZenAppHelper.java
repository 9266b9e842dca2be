package com.ixvozo.ui.general.components;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixvozo.toolkit.license.License;

/**
 * Opens the Zen app, or its page in the store when it is not installed.
 */
public class ZenAppHelper {

	static final String ZEN_PACKAGE = "com.ixvozo.zen";

	public static boolean isZenInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(ZEN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** origin and the licence type go to the store page as the referrer. */
	public static void openZen(Context context, License license, String origin) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(ZEN_PACKAGE);
		if (intent == null) {
			String referrer = "utm_source=" + origin + "&utm_content=" + (license != null && license.isPro() ? "pro" : "free");
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ZEN_PACKAGE + "&referrer="
					+ Uri.encode(referrer)));
		}
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
