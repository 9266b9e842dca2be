package com.obvivik.core.apploader;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ixvozo.toolkit.StreamUtils;
import com.ixvozo.toolkit.comm.ServerConnection;
import com.ixvozo.toolkit.logging.Logger;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sends APKs the servers should look at (e.g. one the engine crashed on) to "/apk/upload", higher priority
 * first. The queue is kept in the "app_loader" preferences (path = priority|package) until an APK is sent.
 */
public class AppLoader {

	public enum LoadPriority { LOW, MID, HIGH }

	private final Context context;
	private final SharedPreferences queue;

	public AppLoader(Context context) {
		this.context = context;
		queue = context.getSharedPreferences("app_loader", Context.MODE_PRIVATE);
	}

	public void add(String pkg, String path, LoadPriority priority) {
		queue.edit().putString(path, priority.name() + "|" + pkg).apply();
	}

	/** Sends every queued APK; one the servers did not take stays queued, a file that is gone leaves the queue. */
	public synchronized void load() {
		List<Map.Entry<String, ?>> entries = new ArrayList<>(queue.getAll().entrySet());
		Collections.sort(entries, (a, b) -> LoadPriority.valueOf(b.getValue().toString().split("\\|")[0])
				.compareTo(LoadPriority.valueOf(a.getValue().toString().split("\\|")[0])));
		for (Map.Entry<String, ?> entry : entries) {
			File apk = new File(entry.getKey());
			if (!apk.canRead() || send(entry.getValue().toString().split("\\|", 2)[1], apk)) {
				queue.edit().remove(entry.getKey()).apply();
			}
		}
	}

	private boolean send(String pkg, File apk) {
		try {
			JSONObject data = new JSONObject().put("bpack", pkg).put("size", apk.length())
					.put("apk", Base64.encodeToString(StreamUtils.read(apk), Base64.NO_WRAP));
			JSONObject answer = ServerConnection.postData(context, "/apk/upload", data);
			return answer != null && answer.optBoolean("status");
		} catch (Exception e) {
			Logger.exception(e);
			return false;
		}
	}
}
