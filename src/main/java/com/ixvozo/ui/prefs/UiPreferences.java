package com.ixvozo.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The UI switches the server sets (threat labs, stagefright, app wall, portrait only, ...).
 */
public class UiPreferences {

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("ui_prefs", Context.MODE_PRIVATE);
	}

	public static SharedPreferences get(Context context) {
		return getPreferences(context);
	}

	public static SharedPreferences getPrefs(Context context) {
		return getPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}
}
