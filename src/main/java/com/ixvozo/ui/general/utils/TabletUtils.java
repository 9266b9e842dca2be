package com.ixvozo.ui.general.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TabletUtils {

	public static boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	/** True when some app can open a web link. */
	public static boolean isBrowserAvailable(Context context) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
		return !context.getPackageManager().queryIntentActivities(view, 0).isEmpty();
	}
}
