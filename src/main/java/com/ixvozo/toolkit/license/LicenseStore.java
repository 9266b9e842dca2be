package com.ixvozo.toolkit.license;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored licence: its id, type, expiry and variant code, as the licence server last confirmed them. */
public class LicenseStore {

	static final String PREFS = "toolkit_license";
	private final SharedPreferences prefs;

	public LicenseStore(Context context) {
		prefs = getPreferences(context);
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public String getLicenseId() {
		return prefs.getString("license_id", null);
	}

	public License getLicense() {
		return new License(prefs.getString("type", License.FREE), prefs.getLong("expiry", 0), prefs.getString("var_code", ""));
	}

	/** Stores a licence the licence server confirmed. */
	void store(String licenseId, String type, long expiry, String varCode) {
		prefs.edit().putString("license_id", licenseId).putString("type", type).putLong("expiry", expiry)
				.putString("var_code", varCode).apply();
	}

	boolean isRegistered() {
		return prefs.getBoolean("registered", false);
	}

	void setRegistered() {
		prefs.edit().putBoolean("registered", true).apply();
	}
}
