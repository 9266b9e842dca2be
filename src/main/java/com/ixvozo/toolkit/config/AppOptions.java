package com.ixvozo.toolkit.config;

import android.content.Context;

/** The app's options: the component settings and the address of the product's servers. */
public class AppOptions extends RemoteConfig {

	static final String SERVER_URL = "server_url";

	public AppOptions(Context context) {
		super(context);
	}

	public String getServerUrl() {
		return prefs.getString(SERVER_URL, DEFAULT_SERVER_URL);
	}

	/** Where the product's servers answer when no setting names another address. */
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

	public static String getServerUrl(Context context) {
		return new AppOptions(context).getServerUrl();
	}

	public static void setServerUrl(Context context, String url) {
		new AppOptions(context).prefs.edit().putString(SERVER_URL, url).commit();
	}
}
