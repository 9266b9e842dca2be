package com.ixvozo.ui.general;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the Zen invitation received by SMS.
 */
public class UiPreferences {

	static final String FILE = "ui_general_prefs";
	static final String KEY_ZEN_INVITE_CODE = "zen_invite_code";

	private final SharedPreferences prefs;

	public UiPreferences(Context context) {
		prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public void setZenInviteCode(String code) {
		prefs.edit().putString(KEY_ZEN_INVITE_CODE, code).apply();
	}

	public boolean isZenInviteDismissed() {
		return prefs.getBoolean("zen_invite_dismissed", false);
	}

	public boolean isZenInviteShown() {
		return prefs.getBoolean("zen_invite_shown", false);
	}

	public void setZenInviteShown(boolean shown) {
		prefs.edit().putBoolean("zen_invite_shown", shown).apply();
	}
}
