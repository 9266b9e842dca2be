package com.ixvozo.ui.general.referrer;

import android.content.Context;
import android.content.SharedPreferences;

/** The referrer code the app was installed with, if the store gave one. */
public class ReferrerStore {

	private final SharedPreferences prefs;

	public ReferrerStore(Context context) {
		prefs = context.getSharedPreferences("referrer_prefs", Context.MODE_PRIVATE);
	}

	public String getReferrerCode() {
		return prefs.getString("referrer_code", null);
	}
}
