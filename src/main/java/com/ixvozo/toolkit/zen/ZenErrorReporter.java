package com.ixvozo.toolkit.zen;

import android.content.Context;

import com.ixvozo.toolkit.zen.api.ZenSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a Zen client error to the server.
 */
public class ZenErrorReporter {

	private final Context context;
	private final String message;

	public ZenErrorReporter(Context context, String message) {
		this.context = context.getApplicationContext();
		this.message = message;
	}

	public void report() {
		send(context, "error", message);
	}

	/** Sends a report of the given type, naming this device when it is registered. */
	public static void send(Context context, String type, String message) {
		try {
			JSONObject body = new JSONObject().put("type", type).put("message", message)
					;
			ZenClient.send(context, "/zen/reports", ZenSession.get(context, "device_token"), body.toString(), null);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
