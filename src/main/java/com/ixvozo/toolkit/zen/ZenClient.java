package com.ixvozo.toolkit.zen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.api.ZenSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the Zen server: each request runs on a worker thread and its answer is delivered on the
 * main thread.
 */
public class ZenClient {

	/** Receives the HTTP status (-1 when the server could not be reached) and the body. */
	public interface Response {
		void onResponse(int code, String body);
	}

	public static volatile boolean loginInProgress;

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Registers this device to the Zen of the account the UA token belongs to, and notes how many
	 * devices the account has.
	 */
	public static void createZen(final Context context, final ZenLoginCallback callback, String uaToken,
			boolean broadcast, ZenConfig config, String source) {
		send(context, "/zen/devices/create", uaToken, new Gson().toJson(config.buildReport(context)), new Response() {
			@Override
			public void onResponse(int code, String body) {
				if (code == HttpURLConnection.HTTP_OK) {
					try {
						ZenSession.setDeviceCount(context, new JSONObject(body).getJSONArray("devices").length());
					} catch (JSONException e) {
						// the login callback reports the malformed answer
					}
				}
				callback.onResponse(code, body);
			}
		});
	}

	/** Posts the JSON body to path, with the token that authorizes it (or none). */
	public static void send(Context context, String path, final String token, final String body,
			final Response response) {
		final String url = AppOptions.getServerUrl(context) + path;
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int code = -1;
				String text = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					if (token != null) {
						connection.setRequestProperty("Authorization", token);
					}
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(body.getBytes("UTF-8"));
					}
					code = connection.getResponseCode();
					InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
					text = in == null ? "" : read(in);
				} catch (IOException e) {
					Logger.error("Zen request " + url + " failed: " + e);
				}
				final int resultCode = code;
				final String resultText = text;
				if (response != null) {
					main.post(new Runnable() {
						@Override
						public void run() {
							response.onResponse(resultCode, resultText);
						}
					});
				}
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
