package com.ixvozo.toolkit.session;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.ixvozo.toolkit.zen.ZenClient;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.toolkit.zen.pojo.AliveBody;

/**
 * Starts the Zen session of a new login: tells the server this device is alive.
 */
public final class SessionManager {

	private SessionManager() {
	}

	public static void onLoggedIn(Context context) {
		AliveBody alive = new AliveBody();
		alive.hw_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		alive.app_ids = new String[] { context.getPackageName() };
		ZenClient.send(context, "/zen/devices/alive", ZenSession.get(context, "device_token"),
				new Gson().toJson(alive), null);
	}
}
