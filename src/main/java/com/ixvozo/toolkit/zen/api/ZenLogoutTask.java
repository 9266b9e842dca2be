package com.ixvozo.toolkit.zen.api;

import android.content.Context;

import com.ixvozo.toolkit.zen.ZenClient;

import java.net.HttpURLConnection;

/**
 * Removes this device from the account's Zen on the server.
 */
public class ZenLogoutTask implements ZenClient.Response {

	/** Told when the logout request starts and ends. */
	public interface Progress {
		void onStart();

		void onEnd();
	}

	private final Context context;
	private final Progress progress;
	private final ZenCallback callback;
	private final String source;

	public ZenLogoutTask(Context context, Progress progress, ZenCallback callback, String source) {
		this.context = context.getApplicationContext();
		this.progress = progress;
		this.callback = callback;
		this.source = source;
	}

	public void execute() {
		progress.onStart();
		ZenClient.send(context, "/zen/devices/remove", ZenSession.get(context, "device_token"), "{}", this);
	}

	@Override
	public void onResponse(int code, String body) {
		progress.onEnd();
		callback.onResponse(ZenCallback.RequestType.LOGOUT, code, body);
		callback.onFinished(code == HttpURLConnection.HTTP_OK ? ZenSession.Status.SUCCESS
				: code == -1 ? ZenSession.Status.CONNECTION_ERROR
				: code == HttpURLConnection.HTTP_UNAUTHORIZED ? ZenSession.Status.UNAUTHORIZED : ZenSession.Status.DATA_ERROR);
	}
}
