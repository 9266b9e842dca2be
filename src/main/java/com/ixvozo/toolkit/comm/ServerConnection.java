package com.ixvozo.toolkit.comm;

import android.content.Context;

import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.license.LicenseHeaders;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts JSON to a path of the product's servers, at the address the app's options name. */
public final class ServerConnection {

	private ServerConnection() {
	}

	/** The answer as JSON, or null when no good answer came. */
	public static JSONObject post(Context context, String path, JSONObject body, String[][] headers) {
		try {
			HttpURLConnection connection = open(context, path, body, headers);
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				copy(in, bytes);
				return new JSONObject(bytes.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Logger.exception(e);
			return null;
		}
	}

	/** Posts data with the default parameters and the licence's headers, as the report paths take it. */
	public static JSONObject postData(Context context, String path, JSONObject data) throws JSONException {
		JSONObject params = new JSONObject();
		RequestParameters.addDefaultParams(context, params);
		return post(context, path, new JSONObject().put("params", params).put("data", data),
				LicenseHeaders.getServerHeaders(context, LicenseManager.getLicense()));
	}

	/** Writes the answer's body to file; false when no good answer came. */
	public static boolean postToFile(Context context, String path, JSONObject body, String[][] headers, File file) {
		try {
			HttpURLConnection connection = open(context, path, body, headers);
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				copy(in, out);
				return true;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Logger.exception(e);
			return false;
		}
	}

	private static HttpURLConnection open(Context context, String path, JSONObject body, String[][] headers) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(AppOptions.getServerUrl(context) + path).openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(60000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		for (String[] header : headers) {
			connection.setRequestProperty(header[0], header[1]);
		}
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException(path + " answered " + connection.getResponseCode());
		}
		return connection;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
	}
}
