package com.obvivik.applocker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Packages proposed for locking at the top of the all-apps list, in this order.
 */
public enum RecommendedApps
{
	INSTANCE;

	private static final String[] PACKAGES = {"com.google.android.gm", "com.whatsapp",
			"com.facebook.katana", "com.android.chrome", "com.google.android.apps.photos", "com.android.vending"};

	public List<String> getRecommendedPackages(Context context)
	{
		return new ArrayList<String>(Arrays.asList(PACKAGES));
	}
}
