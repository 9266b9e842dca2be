package com.ixvozo.toolkit.zen.api;

/**
 * Receives the answers of the Zen server.
 */
public interface ZenCallback {

	/** The request an answer belongs to: the account (UA) login or a Zen request. */
	enum RequestType {
		UA, ZEN, LOGOUT
	}

	/** responseCode is the HTTP status, or -1 when the server could not be reached. */
	void onResponse(RequestType requestType, int responseCode, String json);

	void onFinished(ZenSession.Status status);
}
