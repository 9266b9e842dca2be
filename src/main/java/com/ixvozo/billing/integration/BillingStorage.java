package com.ixvozo.billing.integration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last billing configuration the program was given.
 */
public class BillingStorage {

	private final SharedPreferences prefs;

	public BillingStorage(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("billing", Context.MODE_PRIVATE);
	}

	/** null while none was given. */
	public BillingConfiguration loadConfiguration() {
		String json = prefs.getString("configuration", null);
		return json == null ? null : new BillingConfiguration(json);
	}

	public void saveConfiguration(BillingConfiguration configuration) {
		prefs.edit().putString("configuration", configuration.toJson()).apply();
	}
}
