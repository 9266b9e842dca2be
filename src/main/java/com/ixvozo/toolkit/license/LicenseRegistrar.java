package com.ixvozo.toolkit.license;

import android.content.Context;

import com.ixvozo.toolkit.comm.RequestParameters;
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
		try {
			JSONObject params = new JSONObject();
			RequestParameters.addDefaultParams(context, params);
			JSONObject request = new JSONObject().put("params", params).put("data", new JSONObject().put("licId", store.getLicenseId()));
			JSONObject answer = ServerConnection.post(context, "/license/register", request, LicenseHeaders.getServerHeaders(context, store.getLicense()));
			if (answer != null && answer.optBoolean("status")) {
				JSONObject license = answer.getJSONObject("license");
				store.store(license.getString("id"), license.getString("type"), license.optLong("expiry"), license.optString("varCode"));
				store.setRegistered();
			} else {
				Logger.warn("licence registration refused: " + answer);
			}
		} catch (Exception e) {
			Logger.exception(e);
		}
	}
}
