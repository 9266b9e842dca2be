package com.ixvozo.toolkit.zen;

import com.ixvozo.toolkit.zen.api.ZenCallback;

/**
 * Delivers the answer of the Zen registration to the login callback.
 */
public class ZenLoginCallback implements ZenClient.Response {

	private final ZenCallback callback;

	public ZenLoginCallback(ZenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(int code, String body) {
		ZenClient.loginInProgress = false;
		callback.onResponse(ZenCallback.RequestType.ZEN, code, body);
	}
}
