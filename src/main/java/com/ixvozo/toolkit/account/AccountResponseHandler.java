package com.ixvozo.toolkit.account;

import com.ixvozo.toolkit.zen.ZenClient;
import com.ixvozo.toolkit.zen.api.ZenCallback;

import java.net.HttpURLConnection;

/**
 * Delivers the answer of the account (UA) login to the login callback.
 */
public class AccountResponseHandler implements ZenClient.Response {

	private final ZenCallback callback;

	public AccountResponseHandler(ZenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(int code, String body) {
		if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED) {
			ZenClient.loginInProgress = false;
		}
		callback.onResponse(ZenCallback.RequestType.UA, code, body);
	}
}
