package com.ixvozo.toolkit.license;

import android.content.Context;

import com.ixvozo.toolkit.comm.ServerConnection;
import com.ixvozo.toolkit.logging.Logger;

import org.json.JSONObject;

/** Registers this installation with the licence server; the licence it answers is stored as given. */
public class LicenseRegistrar {

	private final Context context;
	private final LicenseStore store;

	public LicenseRegistrar(Context context) {
		this.context = context.getApplicationContext();
		store = new LicenseStore(this.context);
	}

	public boolean isRegistered() {
		return store.isRegistered();
	}

	public void register() {
		new Thread(this::registerNow, "LicenseRegistrar").start();
	}

	void registerNow() {
		if (request("/license/register", store.getLicenseId())) {
			store.setRegistered();
		}
	}

	/** Asks the licence server for the licence with this number (call off the main thread); true once it is granted and stored. */
	public boolean activate(String licenseNumber) {
		return request("/license/activate", licenseNumber);
	}

	private boolean request(String path, String licenseId) {
		try {
			JSONObject answer = ServerConnection.postData(context, path, new JSONObject().put("licId", licenseId));
			if (answer != null && answer.optBoolean("status")) {
				JSONObject license = answer.getJSONObject("license");
				store.store(license.getString("id"), license.getString("type"), license.optLong("expiry"), license.optString("varCode"));
				return true;
			}
			Logger.warn("licence request refused: " + answer);
		} catch (Exception e) {
			Logger.exception(e);
		}
		return false;
	}
}
