package com.ixvozo.ui.general;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the activity the activation flow opens and whether its screen is showing.
 */
public class ActivationManager {

	private final SharedPreferences prefs;

	public ActivationManager(Context context) {
		prefs = context.getSharedPreferences("activation_prefs", Context.MODE_PRIVATE);
	}

	public void setLaunchActivityName(String activityName) {
		prefs.edit().putString("launch_activity", activityName).apply();
	}

	public boolean isActivationScreenVisible() {
		return prefs.getBoolean("activation_screen_visible", false);
	}
}
